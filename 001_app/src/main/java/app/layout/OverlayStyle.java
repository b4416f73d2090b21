package app.layout;

/**
 * Realizer configuration style that draws over a node.
 */
public interface OverlayStyle {
}
