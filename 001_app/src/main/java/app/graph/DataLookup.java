package app.graph;

/**
 * Gives the value that is bound to a key, such as a node or an edge, or null.
 */
public interface DataLookup {
    Object get(Object key);
}
