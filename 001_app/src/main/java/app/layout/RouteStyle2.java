package app.layout;

/**
 * Realizer configuration style that routes edges at a node.
 */
public interface RouteStyle2 {
}
