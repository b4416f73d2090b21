package app.layout;

import T.graph.EdgeCursor;

import java.util.ArrayList;
import java.util.List;

/**
 * Fades the edges of a graph out and restores them, each to the colour it had when the fader was
 * made.
 */
public class EdgeFader implements Fadeable {
    private final List<Fadeable> actions = new ArrayList<>();

    public EdgeFader(GraphModel graph) {
        for (EdgeCursor cursor = graph.edges(); cursor.ok(); cursor.next()) {
            actions.add(new ColorFadeAction(this, graph.getEdgeLabels(cursor.edge())));
        }
    }

    public void fadeOut() {
        for (Fadeable action : actions) {
            action.fadeOut();
        }
    }

    public void restore() {
        for (Fadeable action : actions) {
            action.restore();
        }
    }
}
