package app.layout;

import T.graph.DataProvider;

/**
 * The callback an edge router asks for each edge's strategy. It answers from the strategies that the
 * installing adapter found on the graph.
 */
final class EdgeRouterCallback implements DataProvider {
    private final RouterLayoutAdapter adapter;
    private final DataProvider strategies;

    EdgeRouterCallback(RouterLayoutAdapter adapter, DataProvider strategies) {
        this.adapter = adapter;
        this.strategies = strategies;
    }

    public Object get(Object edge) {
        return strategies.get(edge);
    }
}
