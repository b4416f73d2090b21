package app.layout;

/**
 * Realizer configuration style that gives a node its shape.
 */
public interface ShapeStyle {
}
