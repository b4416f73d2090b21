package app.graph;

import T.graph.Graph;
import T.graph.Node;

/**
 * An edge of a graph, from its source node to its target node.
 */
public interface GraphEdge {
    Node source();

    Node target();

    Graph getGraph();

    boolean isSelfLoop();
}
