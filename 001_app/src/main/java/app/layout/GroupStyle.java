package app.layout;

/**
 * Realizer configuration style that draws a group node.
 */
public interface GroupStyle {
}
