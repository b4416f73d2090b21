package app.layout;

/**
 * Realizer configuration style that fills a node.
 */
public interface FillStyle {
}
