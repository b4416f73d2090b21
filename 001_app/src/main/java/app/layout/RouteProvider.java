package app.layout;

/**
 * Provides access to the {@link Route}s of an object.
 */
public interface RouteProvider extends RouteComponent {

  /**
   * Returns the route for entering; getExitRoute returns the one for leaving.
   */
  public Route getEnterRoute();

  public Route getExitRoute();

}
