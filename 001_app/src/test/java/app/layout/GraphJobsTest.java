/*
 * Exercises a view graph of three 40-by-20 nodes: moving edge ends onto ports in per-edge and
 * shared modes, routing that drops a virtual edge, the label layout factory, per-node user data,
 * and fading and restoring edge colours. JUnit builds a new instance for each test, so every test
 * starts from its own graph.
 */
package app.layout;

import T.geom.LabelBounds;
import T.graph.Edge;
import T.graph.Node;
import T.layout.DefaultEdgeLabelModel;
import T.layout.LabelLayoutFactory;
import T.layout.PlacementDescriptor;
import T.layout.router.edge.EdgeRouter;
import app.geom.GeomPoint;
import app.graphlayout.LayoutKeys;
import org.junit.jupiter.api.Test;

import java.awt.Color;

import static org.junit.jupiter.api.Assertions.*;

class GraphJobsTest {
    private final ViewGraph graph = new ViewGraph();
    private final Node a = node(0, 0);
    private final Node b = node(100, 0);
    private final Node c = node(100, 80);

    private Node node(double x, double y) {
        Node node = graph.createNode();
        graph.getNodeRealizer(node).setFrame(x, y, 40, 20);
        return node;
    }

    private Edge edge(Node source, Node target, double sourceX, double sourceY) {
        Edge edge = graph.createEdge(source, target);
        graph.getEdgeLabels(edge).setSourcePoint(new GeomPoint(sourceX, sourceY));
        return edge;
    }

    @Test
    void perEdgeModeMovesMarkedEndsToTheirPorts() {
        Edge ab = edge(a, b, 1, 1);
        // Port ratios are fractions of the node's width and height measured from its centre, as
        // RealizerPort.Parameter keeps them.
        graph.attachPort(ab, true, graph.getNodeRealizer(a).addPort(0.5, 0.5));
        graph.attachPort(ab, false, graph.getNodeRealizer(b).addPort(-0.5, 0));
        graph.addDataProvider(LayoutKeys.SOURCE_KEY, edge -> Boolean.TRUE);

        // No router is given, so only the port pass runs; true selects per-edge mode.
        new PortLayoutSupport(null, true).doLayout(graph);

        // Ratios 0.5, 0.5 on a 40-by-20 node give the offset 20, 10 through offsetOf, replacing
        // the 1, 1 set earlier. The target end is not marked by TARGET_KEY, so it ignores its
        // -0.5, 0 port and keeps 0, 0.
        assertEquals(new GeomPoint(20, 10), graph.getEdgeLabels(ab).getSourcePoint());
        assertEquals(new GeomPoint(0, 0), graph.getEdgeLabels(ab).getTargetPoint());
    }

    @Test
    void sharedModeGivesAllEndsAtAPortOnePointThatASelfLoopDecidesOnlyAlone() {
        RealizerPort shared = graph.getNodeRealizer(a).addPort(0.5, 0);
        Edge loop = edge(a, a, 1, 2);
        Edge ab = edge(a, b, 3, 4);
        Edge ac = edge(a, c, 5, 6);
        graph.attachPort(loop, true, shared);
        graph.attachPort(ab, true, shared);
        graph.attachPort(ac, true, shared);
        Edge lonelyLoop = edge(b, b, 0, 0);
        graph.getEdgeLabels(lonelyLoop).setTargetPoint(new GeomPoint(7, 8));
        graph.attachPort(lonelyLoop, false, graph.getNodeRealizer(b).addPort(0, 0.5));

        new PortLayoutSupport(null, false).doLayout(graph);

        for (Edge edge : new Edge[] {loop, ab, ac}) {
            // All three ends at the shared port get ab's own 3, 4; the loop's 1, 2 is not used,
            // because once a non-loop edge joins, PortEdgeGroup no longer counts the point as
            // taken from a self-loop.
            assertEquals(new GeomPoint(3, 4), graph.getEdgeLabels(edge).getSourcePoint());
        }
        // The lonely loop is the only edge at its port, so its own 7, 8 is kept rather than the
        // port offset 0, 10, which is 0 by 40 and 0.5 by 20.
        assertEquals(new GeomPoint(7, 8), graph.getEdgeLabels(lonelyLoop).getTargetPoint());
    }

    @Test
    void routingClipsEndsToTheNodeBoxesAndRemovesVirtualEdges() {
        Edge ab = graph.createEdge(a, b);
        Edge ac = graph.createEdge(a, c);
        Edge virtual = graph.createEdge(b, a);
        graph.addDataProvider(LayoutKeys.STRATEGY_KEY, edge -> edge == virtual ? LayoutKeys.VIRTUAL_EDGE : null);

        new PortLayoutSupport(new EdgeRouter(), false).doLayout(graph);

        // The edge that STRATEGY_KEY marks as VIRTUAL_EDGE is gone after layout while ab stays
        // first; the removed edge's source point is still 0, 0.
        assertEquals(2, graph.edgeCount());
        assertSame(ab, graph.firstEdge());
        // Ends are relative to node centres: ab leaves a's right side at +20 and enters b's left
        // at -20, while the straight line from a's centre to c's, 100 across and 80 down, meets
        // a's bottom edge 10 down at 12.5 across.
        assertEquals(new GeomPoint(20, 0), graph.getEdgeLabels(ab).getSourcePoint());
        assertEquals(new GeomPoint(-20, 0), graph.getEdgeLabels(ab).getTargetPoint());
        assertEquals(new GeomPoint(12.5, 10), graph.getEdgeLabels(ac).getSourcePoint());
        assertEquals(new GeomPoint(0, 0), graph.getEdgeLabels(virtual).getSourcePoint());
    }

    @Test
    void labelFactoryCreatesAddsAndRemovesLabels() {
        LabelLayoutFactory factory = graph.getLabelLayoutFactory();
        NodeLabelLayout nodeLabel = (NodeLabelLayout) factory.createNodeLabel(a, new LabelBounds(5, -15, 30, 10));
        assertEquals(0, graph.getNodeLabels(a).size());
        // The label box 5,-15,30,10 has its centre at 20,-10; taking away a's centre 20,10 gives
        // the expected parameter 0,-20. Creating a label doesn't add it, so the list is still
        // empty.
        assertEquals(new GeomPoint(0, -20), nodeLabel.getModelParameter());
        factory.addNodeLabelLayout(a, nodeLabel);
        assertSame(graph.getNodeLabels(a), nodeLabel.getLabelList());
        // Adding the same label a second time is refused with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> factory.addNodeLabelLayout(a, nodeLabel));
        factory.removeNodeLabelLayout(a, nodeLabel);
        assertEquals(0, graph.getNodeLabels(a).size());

        Edge ab = graph.createEdge(a, b);
        PlacementDescriptor placement = new PlacementDescriptor();
        EdgeLabelLayout edgeLabel = (EdgeLabelLayout) factory.createEdgeLabel(ab, new LabelBounds(60, 0, 20, 10),
                new DefaultEdgeLabelModel(), placement);
        assertSame(placement, edgeLabel.getPlacement());
        // The label centre 70,5 against the midpoint 70,10 between a's and b's centres gives 0,-5.
        assertEquals(new GeomPoint(0, -5), edgeLabel.getModelParameter());
        factory.addEdgeLabelLayout(ab, edgeLabel);
        assertSame(edgeLabel, graph.getEdgeLabels(ab).get(0));
        assertThrows(IllegalArgumentException.class, () -> factory.addEdgeLabelLayout(ab, edgeLabel));
        factory.removeEdgeLabelLayout(ab, edgeLabel);
        assertEquals(0, graph.getEdgeLabels(ab).size());
    }

    @Test
    void userDataIsSetAndReadPerNode() {
        graph.getUserDataMap().set(a, "start");
        assertEquals("start", graph.getUserDataMap().get(a));
        assertNull(graph.getUserDataMap().get(b));
        // A key that isn't a node gives null, not an error.
        assertNull(graph.getUserDataMap().get("not a node"));
    }

    @Test
    void faderFadesEdgesKeepingTheirColourAndRestoresTheCapturedOne() {
        Edge ab = graph.createEdge(a, b);
        EdgeLabelLayoutList line = graph.getEdgeLabels(ab);
        line.setLineColor(new Color(10, 20, 30));
        EdgeFader fader = new EdgeFader(graph);

        fader.fadeOut();
        assertEquals(new Color(10, 20, 30, 0), line.getLineColor());
        assertTrue(line.dirty);
        line.setLineColor(Color.RED);
        // The fader keeps the colour it found when it was built, so restore replaces the red set
        // after fading with 10,20,30 again; fadeOut kept that RGB with alpha 0 and marked the line
        // dirty so it is drawn again.
        fader.restore();
        assertEquals(new Color(10, 20, 30), line.getLineColor());
    }
}
