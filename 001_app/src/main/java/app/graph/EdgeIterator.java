package app.graph;

/**
 * Walks over edges: valid() tells whether current() has an edge, next() moves on.
 */
public interface EdgeIterator {
    boolean valid();

    GraphEdge current();

    void next();
}
