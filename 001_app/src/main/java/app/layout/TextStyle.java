package app.layout;

/**
 * Realizer configuration style that formats a node's text.
 */
public interface TextStyle {
}
