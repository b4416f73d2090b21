package app.layout;

/**
 * Realizer configuration style that draws a node's labels.
 */
public interface LabelStyle2 {
}
