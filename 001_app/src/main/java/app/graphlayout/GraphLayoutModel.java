package app.graphlayout;

import T.layout.LayoutGraph;
import app.geom.GeomPoint;
import app.graph.DataLookup;
import app.graph.GraphEdge;

/**
 * A layout graph as layout stages see it: data lookups and the end point offsets of its edges.
 */
public abstract class GraphLayoutModel extends LayoutGraph {
    public DataLookup getDataLookup(Object key) {
        return getDataProvider(key);
    }

    public GeomPoint sourceOffset(GraphEdge edge) {
        return getEdgeGeometry(edge).getSourcePoint();
    }

    public GeomPoint targetOffset(GraphEdge edge) {
        return getEdgeGeometry(edge).getTargetPoint();
    }
}
