package app.layout;

/**
 * Realizer configuration style that transforms a node.
 */
public interface TransformStyle {
}
