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
    private final PortLayoutSupport outer;

    EdgeLayoutPass(PortLayoutSupport outer) {
        this.outer = outer;
    }


    public boolean canLayout(GraphLayoutModel graphLayout) {
        return canLayoutCore(graphLayout);
    }

    /**
     * The core layout runs first, and end points are then adjusted on its result. Per-edge mode
     * places each end from its own port; otherwise ends are merged per port.
     */
    public void doLayout(GraphLayoutModel graphLayout) {
        doLayoutCore(graphLayout);

        if (outer.isPerEdgeMode()) {
            placeEdgeLabels(graphLayout);
        } else {
            spreadEdges(graphLayout);
        }
    }

    /**
     * Moves each marked edge end point to the offset of its port in the view.
     */
    private void placeEdgeLabels(GraphLayoutModel graphLayout) {
        DataLookup layouter;
        DataLookup source;
        DataLookup target;

        // This lookup maps each layout edge to an edge of the view graph. Without it, or with no
        // edges, no end point is moved.
        layouter = graphLayout.getDataLookup(PortLayoutSupport.VIEW_EDGE_KEY);
        source = graphLayout.getDataLookup(LayoutKeys.SOURCE_KEY);
        target = graphLayout.getDataLookup(LayoutKeys.TARGET_KEY);

        if (layouter != null && graphLayout.edgeCount() > 0) {
            // The view graph is taken from the first edge only, so every mapped edge must belong
            // to that graph.
            ViewGraph graph = (ViewGraph) ((GraphEdge) layouter.get(graphLayout.firstEdge())).getGraph();

            // One helper node and its port 0 are reused for all edges. Frame and parameter are
            // reset before each use, so nothing carries over between edges.
            LabelUserData helperNode = new LabelUserData(PortLayoutSupport.helperConfiguration());

            RealizerPort nOp = helperNode.getPort(0);

            EdgeIterator edgeCursor = graphLayout.edges();

            for (; edgeCursor.valid(); edgeCursor.next()) {
                GraphEdge edge = edgeCursor.current();
                GraphEdge layoutEdge = (GraphEdge) layouter.get(edge);
                RealizerPort oP = RealizerPort.forEdge(graph, layoutEdge, true);

                // The source end is moved only when the view edge has a port there and the
                // SOURCE_KEY lookup marks this edge.
                if (oP != null && PortLayoutSupport.isSet(source, edge)) { /* source end */
                    NodeGeometry ln = graphLayout.getNodeGeometry(edge.source());
                    // The helper takes the layout node's frame, so the port offset is computed at
                    // the layout position rather than the view position.
                    helperNode.setFrame(ln.getX(), ln.getY(), ln.getWidth(), ln.getHeight());

                    nOp.setModelParameter(oP.getModelParameter());

                    GeomPoint xlp = RealizerPort.offsetOf(nOp);

                    EdgeGeometry edgeLayout = graphLayout.getEdgeGeometry(edge);

                    // The point is written only when it differs from the current one.
                    if (!xlp.equals(edgeLayout.getSourcePoint())) {
                        edgeLayout.setSourcePoint(xlp);
                    }
                }

                // Same as above for the target end, gated by TARGET_KEY.
                oP = RealizerPort.forEdge(graph, layoutEdge, false);

                if (oP != null && PortLayoutSupport.isSet(target, edge)) { /* target end */
                    NodeGeometry ln = graphLayout.getNodeGeometry(edge.target());
                    helperNode.setFrame(ln.getX(), ln.getY(), ln.getWidth(), ln.getHeight());
                    nOp.setModelParameter(oP.getModelParameter());

                    GeomPoint xlp = RealizerPort.offsetOf(nOp);
                    EdgeGeometry edgeLayout = graphLayout.getEdgeGeometry(edge);

                    if (!xlp.equals(edgeLayout.getTargetPoint())) {
                        edgeLayout.setTargetPoint(xlp);
                    }
                }
            }
        }
    }

    /**
     * Moves all edge ends at the same port to one common point.
     */
    private void spreadEdges(GraphLayoutModel graphLayout) {
        // Every edge end at the same view port gets one shared point, computed once per port.
        DataLookup eL = graphLayout.getDataLookup(PortLayoutSupport.VIEW_EDGE_KEY);
        if (eL != null && graphLayout.edgeCount() > 0) {
            ViewGraph graph = (ViewGraph) ((GraphEdge) eL.get(graphLayout.firstEdge())).getGraph();

            LabelUserData helperNode = new LabelUserData(PortLayoutSupport.helperConfiguration());

            RealizerPort nOp = helperNode.getPort(0);

            EdgeIterator edgeCursor = graphLayout.edges();
            HashMap table = new HashMap();

            for (; edgeCursor.valid(); edgeCursor.next()) {
                GraphEdge edge = edgeCursor.current();
                GraphEdge layoutEdge = (GraphEdge) eL.get(edge);
                RealizerPort oP = RealizerPort.forEdge(graph, layoutEdge, true);

                if (oP != null) {
                    // Source and target ends share one table. A port that is the source of one
                    // edge and the target of another therefore gets one point.
                    PortEdgeGroup heap = (PortEdgeGroup) table.get(oP);
                    if (heap == null) {
                        heap = new PortEdgeGroup();

                        table.put(oP, heap);
                    }
                    //----------------------------------------------------------------------------
                    //  Edge source
                    //----------------------------------------------------------------------------
                    if (heap.isEmpty() || (heap.isPointFromSelfLoop() && !edge.isSelfLoop())) {
                        // Reached for the first edge at this port, or to replace a point taken
                        // from a self-loop with one from a non-self-loop edge. Self-loops decide
                        // the point only when no other edge uses the port.
                        NodeGeometry ln = graphLayout.getNodeGeometry(edge.source());
                        helperNode.setFrame(ln.getX(), ln.getY(), ln.getWidth(), ln.getHeight());

                        // Unlike the per-edge pass, the parameter is created from the layout's
                        // source offset, not copied from the view port.
                        nOp.setModelParameter(oP.getModelParameter().getModel()
                                .createParameter(helperNode, graphLayout.sourceOffset(edge)));
                        heap.setPoint(RealizerPort.offsetOf(nOp));
                    }
                    // Every edge joins the group, even when its own point was not used.
                    heap.addSourceEdge(edge);
                }

                oP = RealizerPort.forEdge(graph, layoutEdge, false);

                if (oP != null) {
                    PortEdgeGroup heap = (PortEdgeGroup) table.get(oP);
                    if (heap == null) {
                        heap = new PortEdgeGroup();
                        table.put(oP, heap);
                    }
                    //----------------------------------------------------------------------------
                    //  Edge target
                    //----------------------------------------------------------------------------
                    if (heap.isEmpty() || (heap.isPointFromSelfLoop() && !edge.isSelfLoop())) {
                        NodeGeometry ln = graphLayout.getNodeGeometry(edge.target());
                        helperNode.setFrame(ln.getX(), ln.getY(), ln.getWidth(), ln.getHeight());
                        nOp.setModelParameter(oP.getModelParameter().getModel()
                                .createParameter(helperNode, graphLayout.targetOffset(edge)));
                        heap.setPoint(RealizerPort.offsetOf(nOp));
                    }
                    heap.addTargetEdge(edge);
                }
            }
            // Runs only after all groups are filled, so each edge receives its port's final point,
            // including replacements made after it was added.
            for (PortEdgeGroup heap : (Collection<PortEdgeGroup>) table.values()) {
                /*  ... at target */
                for (Iterator j = heap.targetEdges(); j.hasNext(); ) {
                    EdgeGeometry edgeLayout = graphLayout.getEdgeGeometry((GraphEdge) j.next());

                    // Overwritten without comparing to the current point.
                    edgeLayout.setTargetPoint(heap.getPoint());
                }
                /*  ... at source */
                for (Iterator j = heap.sourceEdges(); j.hasNext(); ) {
                    EdgeGeometry edgeLayout = graphLayout.getEdgeGeometry((GraphEdge) j.next());

                    edgeLayout.setSourcePoint(heap.getPoint());
                }
            }
        }
    }

}
