package T.graph;

/**
 * A node of a graph.
 */
public class Node {
    private final Graph graph;

    Node(Graph graph) {
        this.graph = graph;
    }

    public Graph getGraph() {
        return graph;
    }
}
