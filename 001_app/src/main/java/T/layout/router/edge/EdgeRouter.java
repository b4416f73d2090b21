package T.layout.router.edge;

import T.graph.DataProvider;
import T.graph.Edge;
import T.graph.EdgeCursor;
import T.layout.LayoutGraph;
import app.geom.GeomPoint;
import app.graphlayout.EdgeGeometry;
import app.graphlayout.LayoutKeys;
import app.graphlayout.NodeGeometry;

/**
 * Routes each edge straight from the centre of its source node to the centre of its target node,
 * with its ends where that line leaves the node boxes. The callback under
 * {@link LayoutKeys#CALLBACK_KEY}, when the graph has one, gives each edge's strategy; virtual edges
 * are not routed.
 */
public class EdgeRouter {

    public void doLayout(LayoutGraph graph) {
        DataProvider callback = graph.getDataProvider(LayoutKeys.CALLBACK_KEY);
        for (EdgeCursor cursor = graph.edges(); cursor.ok(); cursor.next()) {
            Edge edge = cursor.edge();
            if (callback != null && callback.get(edge) == LayoutKeys.VIRTUAL_EDGE) {
                continue;
            }
            NodeGeometry source = graph.getNodeGeometry(edge.source());
            NodeGeometry target = graph.getNodeGeometry(edge.target());
            double dx = target.getCenterX() - source.getCenterX();
            double dy = target.getCenterY() - source.getCenterY();
            EdgeGeometry geometry = graph.getEdgeGeometry(edge);
            geometry.setSourcePoint(clip(source, dx, dy));
            geometry.setTargetPoint(clip(target, -dx, -dy));
        }
    }

    /**
     * The point where a ray from the box's centre in direction (dx, dy) leaves the box, as an
     * offset from the centre; the centre itself for no direction.
     */
    private static GeomPoint clip(NodeGeometry box, double dx, double dy) {
        double scale = Math.min(box.getWidth() / 2 / Math.abs(dx), box.getHeight() / 2 / Math.abs(dy));
        return Double.isInfinite(scale) ? new GeomPoint(0, 0) : new GeomPoint(dx * scale, dy * scale);
    }
}
