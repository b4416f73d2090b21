package T.graph;

import app.graph.EdgeIterator;
import app.graph.GraphEdge;

/**
 * Cursor over the edges a graph had when the cursor was made, so edges may be removed from the
 * graph while it walks.
 */
public class EdgeCursor implements EdgeIterator {
    private final Edge[] edges;
    private int index;

    EdgeCursor(Edge[] edges) {
        this.edges = edges;
    }

    public boolean ok() {
        return index < edges.length;
    }

    public Edge edge() {
        return edges[index];
    }

    public void next() {
        index++;
    }

    public boolean valid() {
        return ok();
    }

    public GraphEdge current() {
        return edge();
    }
}
