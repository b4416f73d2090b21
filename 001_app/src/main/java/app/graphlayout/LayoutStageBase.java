package app.graphlayout;

import T.layout.LayoutGraph;
import T.layout.Layouter;

/**
 * A layout stage that runs a core layouter and then does its own work on the result.
 */
public abstract class LayoutStageBase {
    private Layouter coreLayouter;

    /**
     * A null core layouter leaves the graph as it is.
     */
    public void setCoreLayouter(Layouter coreLayouter) {
        this.coreLayouter = coreLayouter;
    }

    protected boolean canLayoutCore(LayoutGraph graph) {
        return coreLayouter == null || coreLayouter.canLayout(graph);
    }

    protected void doLayoutCore(LayoutGraph graph) {
        if (coreLayouter != null) {
            coreLayouter.doLayout(graph);
        }
    }
}
