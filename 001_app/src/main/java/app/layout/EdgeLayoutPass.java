/*
 * Layout stage that runs the core layout, then places edge end points on the ports their view
 * edges attach to. In per-edge mode each end marked in the source or target lookup moves to where
 * its view port sits on the laid-out node. Otherwise all ends attached to one port, as source or
 * target, are collected and given one shared point. Both paths measure a port by framing one
 * reusable helper node to the node's layout geometry and reading the offset of its first port.
 */
package app.layout;

import app.geom.GeomPoint;
import app.graph.DataLookup;
import app.graph.EdgeIterator;
import app.graph.GraphEdge;
import app.graphlayout.EdgeGeometry;
import app.graphlayout.GraphLayoutModel;
import app.graphlayout.LayoutKeys;
import app.graphlayout.LayoutStageBase;
import app.graphlayout.NodeGeometry;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Layout stage that moves edge end points onto the ports of the view.
 */
final class EdgeLayoutPass extends LayoutStageBase {
    /**
     * Chooses between the two placement modes and supplies the view-edge lookup key and the helper
     * node configuration.
     */
    private final PortLayoutSupport portLayoutSupport;

    EdgeLayoutPass(PortLayoutSupport portLayoutSupport) {
        this.portLayoutSupport = portLayoutSupport;
    }


    public boolean canLayout(GraphLayoutModel graphLayout) {
        return canLayoutCore(graphLayout);
    }

    public void doLayout(GraphLayoutModel graphLayout) {
        // Must run first, because port offsets are measured from the node geometry it produces.
        doLayoutCore(graphLayout);

        if (portLayoutSupport.isPerEdgeMode()) {
            moveEndsToPorts(graphLayout);
        } else {
            joinEndsAtPorts(graphLayout);
        }
    }

    /**
     * Moves each marked edge end point to the offset of its port in the view.
     */
    private void moveEndsToPorts(GraphLayoutModel graphLayout) {
        DataLookup viewEdges;
        DataLookup source;
        DataLookup target;

        viewEdges = graphLayout.getDataLookup(PortLayoutSupport.VIEW_EDGE_KEY);
        source = graphLayout.getDataLookup(LayoutKeys.SOURCE_KEY);
        target = graphLayout.getDataLookup(LayoutKeys.TARGET_KEY);

        // With no view-edge lookup or no edges nothing moves. The graph comes from the view edge
        // of the first layout edge and serves every edge.
        if (viewEdges != null && graphLayout.edgeCount() > 0) {
            ViewGraph graph = (ViewGraph) ((GraphEdge) viewEdges.get(graphLayout.firstEdge())).getGraph();

            // One helper node serves all ends; its frame and port parameter are overwritten before
            // each measurement, so nothing carries over.
            LabelUserData helperNode = new LabelUserData(PortLayoutSupport.helperConfiguration());

            RealizerPort helperPort = helperNode.getPort(0);

            EdgeIterator edgeCursor = graphLayout.edges();

            for (; edgeCursor.valid(); edgeCursor.next()) {
                GraphEdge edge = edgeCursor.current();
                GraphEdge viewEdge = (GraphEdge) viewEdges.get(edge);
                RealizerPort viewPort = RealizerPort.forEdge(graph, viewEdge, true);

                // Ends not marked in the source lookup keep the point the core layout gave them.
                if (viewPort != null && PortLayoutSupport.isSet(source, edge)) { /* source end */
                    NodeGeometry ln = graphLayout.getNodeGeometry(edge.source());
                    helperNode.setFrame(ln.getX(), ln.getY(), ln.getWidth(), ln.getHeight());

                    // Copies the view port's parameter unchanged, so the port keeps its view
                    // placement, now applied to the layout node's frame.
                    helperPort.setModelParameter(viewPort.getModelParameter());

                    GeomPoint offset = RealizerPort.offsetOf(helperPort);

                    EdgeGeometry edgeLayout = graphLayout.getEdgeGeometry(edge);

                    // The point is written only when it differs.
                    if (!offset.equals(edgeLayout.getSourcePoint())) {
                        edgeLayout.setSourcePoint(offset);
                    }
                }

                // Passing false selects the port at the target end of the same view edge.
                viewPort = RealizerPort.forEdge(graph, viewEdge, false);

                if (viewPort != null && PortLayoutSupport.isSet(target, edge)) { /* target end */
                    NodeGeometry ln = graphLayout.getNodeGeometry(edge.target());
                    helperNode.setFrame(ln.getX(), ln.getY(), ln.getWidth(), ln.getHeight());
                    helperPort.setModelParameter(viewPort.getModelParameter());

                    GeomPoint offset = RealizerPort.offsetOf(helperPort);
                    EdgeGeometry edgeLayout = graphLayout.getEdgeGeometry(edge);

                    if (!offset.equals(edgeLayout.getTargetPoint())) {
                        edgeLayout.setTargetPoint(offset);
                    }
                }
            }
        }
    }

    /**
     * Moves all edge ends at the same port to one common point.
     */
    private void joinEndsAtPorts(GraphLayoutModel graphLayout) {
        DataLookup viewEdges = graphLayout.getDataLookup(PortLayoutSupport.VIEW_EDGE_KEY);
        if (viewEdges != null && graphLayout.edgeCount() > 0) {
            ViewGraph graph = (ViewGraph) ((GraphEdge) viewEdges.get(graphLayout.firstEdge())).getGraph();

            LabelUserData helperNode = new LabelUserData(PortLayoutSupport.helperConfiguration());

            RealizerPort helperPort = helperNode.getPort(0);

            EdgeIterator edgeCursor = graphLayout.edges();
            // Maps each view port to the group of edge ends attached to it.
            HashMap groups = new HashMap();

            for (; edgeCursor.valid(); edgeCursor.next()) {
                GraphEdge edge = edgeCursor.current();
                GraphEdge viewEdge = (GraphEdge) viewEdges.get(edge);
                RealizerPort viewPort = RealizerPort.forEdge(graph, viewEdge, true);

                if (viewPort != null) {
                    // Source and target ends share one map. A port that is the source of one
                    // edge and the target of another therefore gets one point.
                    PortEdgeGroup group = (PortEdgeGroup) groups.get(viewPort);
                    if (group == null) {
                        group = new PortEdgeGroup();

                        groups.put(viewPort, group);
                    }
                    //----------------------------------------------------------------------------
                    //  Edge source
                    //----------------------------------------------------------------------------
                    if (group.isEmpty() || (group.isPointFromSelfLoop() && !edge.isSelfLoop())) {
                        // Reached when the group is new, or when its point came from a self-loop
                        // and this edge is not one, so a regular edge's point replaces a
                        // self-loop's.
                        NodeGeometry ln = graphLayout.getNodeGeometry(edge.source());
                        helperNode.setFrame(ln.getX(), ln.getY(), ln.getWidth(), ln.getHeight());

                        // Unlike per-edge mode, the port's model rebuilds the parameter from the
                        // layout's offset for this end, so the point follows the layout, not the
                        // view.
                        helperPort.setModelParameter(viewPort.getModelParameter().getModel()
                                .createParameter(helperNode, graphLayout.sourceOffset(edge)));
                        group.setPoint(RealizerPort.offsetOf(helperPort));
                    }
                    // Added whether or not its point was used, so it still receives the group
                    // point later.
                    group.addSourceEdge(edge);
                }

                viewPort = RealizerPort.forEdge(graph, viewEdge, false);

                if (viewPort != null) {
                    PortEdgeGroup group = (PortEdgeGroup) groups.get(viewPort);
                    if (group == null) {
                        group = new PortEdgeGroup();
                        groups.put(viewPort, group);
                    }
                    //----------------------------------------------------------------------------
                    //  Edge target
                    //----------------------------------------------------------------------------
                    if (group.isEmpty() || (group.isPointFromSelfLoop() && !edge.isSelfLoop())) {
                        NodeGeometry ln = graphLayout.getNodeGeometry(edge.target());
                        helperNode.setFrame(ln.getX(), ln.getY(), ln.getWidth(), ln.getHeight());
                        helperPort.setModelParameter(viewPort.getModelParameter().getModel()
                                .createParameter(helperNode, graphLayout.targetOffset(edge)));
                        group.setPoint(RealizerPort.offsetOf(helperPort));
                    }
                    group.addTargetEdge(edge);
                }
            }
            // Runs only after every edge is grouped, so each end gets the group's final point.
            // Example: a self-loop end at port P sets the point, a later regular edge end at P
            // replaces it, and both ends get the regular edge's point.
            for (PortEdgeGroup group : (Collection<PortEdgeGroup>) groups.values()) {
                /*  ... at target */
                for (Iterator j = group.targetEdges(); j.hasNext(); ) {
                    EdgeGeometry edgeLayout = graphLayout.getEdgeGeometry((GraphEdge) j.next());

                    edgeLayout.setTargetPoint(group.getPoint());
                }
                /*  ... at source */
                for (Iterator j = group.sourceEdges(); j.hasNext(); ) {
                    EdgeGeometry edgeLayout = graphLayout.getEdgeGeometry((GraphEdge) j.next());

                    // Both loops write the same point, so their order does not change the result.
                    edgeLayout.setSourcePoint(group.getPoint());
                }
            }
        }
    }

}
