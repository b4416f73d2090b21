package T.graph;

import app.graph.GraphEdge;

/**
 * An edge of a graph, from its source node to its target node.
 */
public class Edge implements GraphEdge {
    private final Graph graph;
    private final Node source;
    private final Node target;

    Edge(Graph graph, Node source, Node target) {
        this.graph = graph;
        this.source = source;
        this.target = target;
    }

    public Node source() {
        return source;
    }

    public Node target() {
        return target;
    }

    public Graph getGraph() {
        return graph;
    }

    public boolean isSelfLoop() {
        return source == target;
    }
}
