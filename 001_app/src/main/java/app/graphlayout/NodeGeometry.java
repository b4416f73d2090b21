package app.graphlayout;

/**
 * The box of a node: its upper left corner, width and height.
 */
public interface NodeGeometry {
    double getX();

    double getY();

    double getWidth();

    double getHeight();

    /**
     * The x coordinate of the box's centre; getCenterY gives its y coordinate.
     */
    default double getCenterX() {
        return getX() + getWidth() / 2;
    }

    default double getCenterY() {
        return getY() + getHeight() / 2;
    }
}
