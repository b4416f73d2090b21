package app.geom;

/**
 * An immutable point. Two points with the same coordinates are equal.
 */
public final class GeomPoint {
    private final double x;
    private final double y;

    public GeomPoint(double x, double y) {
        // Adding 0.0 turns -0.0 into 0.0, so equal points have equal hash codes.
        this.x = x + 0.0;
        this.y = y + 0.0;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public boolean equals(Object other) {
        return other instanceof GeomPoint && ((GeomPoint) other).x == x && ((GeomPoint) other).y == y;
    }

    public int hashCode() {
        return Double.hashCode(x) * 31 + Double.hashCode(y);
    }

    public String toString() {
        return "(" + x + ", " + y + ")";
    }
}
