package app.layout;

/**
 * Realizer configuration style that draws the edges at a node.
 */
public interface EdgeStyle {
}
