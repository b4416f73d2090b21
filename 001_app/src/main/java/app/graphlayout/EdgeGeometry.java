package app.graphlayout;

import app.geom.GeomPoint;

/**
 * The end points of an edge, each an offset from the centre of its node.
 */
public interface EdgeGeometry {
    GeomPoint getSourcePoint();

    void setSourcePoint(GeomPoint point);

    GeomPoint getTargetPoint();

    void setTargetPoint(GeomPoint point);
}
