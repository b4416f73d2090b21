package app.layout;

/**
 * A part of a routed structure.
 */
public interface RouteComponent {
}
