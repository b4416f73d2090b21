package app.layout;

/**
 * Realizer configuration style that draws a node's shadow.
 */
public interface ShadowStyle {
}
