/*
 * Static helper: removeEdge drops an edge from the graph's edge list.
 */
package T.layout;

import T.graph.Edge;

/**
 * Helpers for layouts.
 */
public final class LayoutTool {
    private LayoutTool() {
    }

    public static void removeEdge(LayoutGraph graph, Edge edge) {
        graph.removeEdge(edge);
    }
}
