package app.layout;

/**
 * Realizer configuration style that draws a node's image.
 */
public interface ImageStyle {
}
