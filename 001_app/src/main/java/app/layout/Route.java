package app.layout;

/**
 * A way into or out of an object.
 */
public interface Route {
}
