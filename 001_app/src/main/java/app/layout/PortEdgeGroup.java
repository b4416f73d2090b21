package app.layout;

import app.geom.GeomPoint;
import app.graph.GraphEdge;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The edge ends at one port and the one point they all end at. The point counts as taken from a
 * self-loop while only self-loops have joined.
 */
final class PortEdgeGroup {
    private final List<GraphEdge> sourceEdges = new ArrayList<>();
    private final List<GraphEdge> targetEdges = new ArrayList<>();
    private boolean selfLoopsOnly = true;
    private GeomPoint point;

    boolean isEmpty() {
        return sourceEdges.isEmpty() && targetEdges.isEmpty();
    }

    boolean isPointFromSelfLoop() {
        return !isEmpty() && selfLoopsOnly;
    }

    GeomPoint getPoint() {
        return point;
    }

    void setPoint(GeomPoint point) {
        this.point = point;
    }

    void addSourceEdge(GraphEdge edge) {
        sourceEdges.add(edge);
        selfLoopsOnly &= edge.isSelfLoop();
    }

    void addTargetEdge(GraphEdge edge) {
        targetEdges.add(edge);
        selfLoopsOnly &= edge.isSelfLoop();
    }

    Iterator sourceEdges() {
        return sourceEdges.iterator();
    }

    Iterator targetEdges() {
        return targetEdges.iterator();
    }
}
