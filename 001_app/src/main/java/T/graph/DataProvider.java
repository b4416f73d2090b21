package T.graph;

import app.graph.DataLookup;

/**
 * Data that a graph holds under a key, looked up per node or edge.
 */
public interface DataProvider extends DataLookup {
}
