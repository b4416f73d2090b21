package app.layout;

/**
 * Realizer configuration style that draws a node's ports.
 */
public interface PortStyle {
}
