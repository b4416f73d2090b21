package app.layout;

/**
 * Realizer configuration style that draws a node.
 */
public interface NodeStyle2 {
}
