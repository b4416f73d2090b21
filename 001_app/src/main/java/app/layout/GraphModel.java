package app.layout;

import T.graph.DataMap;
import T.graph.Node;
import T.layout.LabelLayoutFactory;
import app.graph.GraphEdge;
import app.graphlayout.EdgeGeometry;
import app.graphlayout.GraphLayoutModel;
import app.graphlayout.NodeGeometry;

import java.util.HashMap;
import java.util.Map;

/**
 * A graph whose nodes and edges have realizers, made on first use: a node's realizer
 * ({@link LabelUserData}) holds its frame, ports, labels and user data, an edge's
 * ({@link EdgeLabelLayoutList}) its end points, line colour and labels.
 */
public class GraphModel extends GraphLayoutModel {
    private final Map<Node, LabelUserData> nodeRealizers = new HashMap<>();
    private final Map<GraphEdge, EdgeLabelLayoutList> edgeRealizers = new HashMap<>();
    private final LabelModelAdapter labelLayoutFactory = new LabelModelAdapter(this);
    private final DataMap userDataMap = new LabelUserDataAccessor();

    public LabelUserData getNodeRealizer(Node node) {
        return nodeRealizers.computeIfAbsent(node, n -> new LabelUserData());
    }

    public LabelLayoutList getNodeLabels(Node node) {
        return getNodeRealizer(node);
    }

    public EdgeLabelLayoutList getEdgeLabels(GraphEdge edge) {
        return edgeRealizers.computeIfAbsent(edge, e -> new EdgeLabelLayoutList());
    }

    public NodeGeometry getNodeLayout(Node node) {
        return getNodeRealizer(node);
    }

    /**
     * The layout of a node at an end of an edge.
     */
    public NodeGeometry getEndNodeLayout(Node node) {
        return getNodeLayout(node);
    }

    public EdgeGeometry getEdgeLayout(GraphEdge edge) {
        return getEdgeLabels(edge);
    }

    public NodeGeometry getNodeGeometry(Node node) {
        return getNodeLayout(node);
    }

    public EdgeGeometry getEdgeGeometry(GraphEdge edge) {
        return getEdgeLayout(edge);
    }

    /**
     * Creates, adds and removes the labels of this graph's nodes and edges.
     */
    public LabelLayoutFactory getLabelLayoutFactory() {
        return labelLayoutFactory;
    }

    /**
     * Reads and writes the user data of this graph's nodes.
     */
    public DataMap getUserDataMap() {
        return userDataMap;
    }
}
