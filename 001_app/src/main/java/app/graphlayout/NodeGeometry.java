package app.graphlayout;

/**
 * The box of a node: its upper left corner, width and height.
 */
public interface NodeGeometry {
    double getX();

    double getY();

    double getWidth();

    double getHeight();
}
