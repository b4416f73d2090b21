package app.layout;

import T.layout.LayoutGraph;
import T.layout.LayoutTool;
import T.layout.Layouter;
import T.layout.router.edge.EdgeRouter;
import app.graphlayout.LayoutKeys;

/**
 * Adapter class that runs an {@link EdgeRouter} as a {@link Layouter}
 * and removes the virtual edges afterwards.
 */
class RouterLayoutAdapter implements Layouter {
  private final EdgeRouter router;

  /**
   * Creates a new layouter for the specified router.
   */
  RouterLayoutAdapter(final EdgeRouter router) {
    this.router = router;
  }

  public boolean canLayout(final LayoutGraph graph) {
    // Accepts every graph, so the router runs even on graphs it cannot handle.
    return true;
  }

  public void doLayout(final LayoutGraph graph) {
    final boolean checks = LabelLayoutList.checksEnabled;
    // get property that contains routing strategy mapping
    final T.graph.DataProvider strategies = graph.getDataProvider(LayoutKeys.STRATEGY_KEY);
    // install callback for routing
    graph.addDataProvider(LayoutKeys.CALLBACK_KEY, new EdgeRouterCallback(this, strategies));
    try {
      router.doLayout(graph);
    } finally {
      graph.removeDataProvider(LayoutKeys.CALLBACK_KEY);
    }

    // remove virtual edges
    T.graph.Edge e;
    T.graph.EdgeCursor edges = graph.edges();
    while (edges.ok()) {
      e = edges.edge();      
      // Only edges whose strategy is VIRTUAL_EDGE are removed. All other edges stay in the graph.
      if (strategies.get(e) == LayoutKeys.VIRTUAL_EDGE) {
        LayoutTool.removeEdge(graph, e);
      }
      edges.next();
      // With checks set, only the first edge is examined.
      if(checks) break;
    }
  }

}
