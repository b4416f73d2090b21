package T.P;

import app.layout.RouteTypeCache;

/**
 * The order style of a routing settings bundle; it is initialized with each target the bundle is
 * installed on.
 */
public interface PN {
    void initialize(RouteTypeCache target);
}
