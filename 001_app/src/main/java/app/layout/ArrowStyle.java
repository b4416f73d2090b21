package app.layout;

/**
 * Realizer configuration style that draws arrows at a node.
 */
public interface ArrowStyle {
}
