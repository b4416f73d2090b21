package app.layout;

import T.layout.router.edge.EdgeRouter;
import app.graph.DataLookup;
import app.graphlayout.LayoutKeys;

/**
 * Lays out a view graph, routing it first when an edge router is given, and then moves the edge
 * ends onto the ports they are attached to. In per-edge mode each end that
 * {@link LayoutKeys#SOURCE_KEY} or {@link LayoutKeys#TARGET_KEY} marks with Boolean.TRUE moves to
 * its own port's offset; otherwise all ends at one port share one point.
 */
public class PortLayoutSupport {
    /**
     * Maps each edge of the graph that is laid out to its edge in the view graph.
     */
    static final Object VIEW_EDGE_KEY = "PortLayoutSupport.VIEW_EDGE_KEY";

    private final EdgeRouter router;
    private final boolean perEdgeMode;

    public PortLayoutSupport(EdgeRouter router, boolean perEdgeMode) {
        this.router = router;
        this.perEdgeMode = perEdgeMode;
    }

    boolean isPerEdgeMode() {
        return perEdgeMode;
    }

    public void doLayout(ViewGraph graph) {
        EdgeLayoutPass pass = new EdgeLayoutPass(this);
        if (router != null) {
            pass.setCoreLayouter(new RouterLayoutAdapter(router));
        }
        // The view graph lays itself out, so each edge is its own view edge.
        graph.addDataProvider(VIEW_EDGE_KEY, edge -> edge);
        if (pass.canLayout(graph)) {
            pass.doLayout(graph);
        }
        graph.removeDataProvider(VIEW_EDGE_KEY);
    }

    /**
     * The configuration of the helper node that port offsets are computed on: the default one.
     */
    static RealizerConfig helperConfiguration() {
        return LabelUserData.getConfigRegistry().getDefaultConfig();
    }

    /**
     * Whether the lookup marks the key with Boolean.TRUE; a missing lookup marks nothing.
     */
    static boolean isSet(DataLookup lookup, Object key) {
        return lookup != null && Boolean.TRUE.equals(lookup.get(key));
    }
}
