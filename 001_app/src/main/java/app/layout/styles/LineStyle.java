package app.layout.styles;

/**
 * Realizer configuration style that draws a node's outline.
 */
public interface LineStyle {
}
