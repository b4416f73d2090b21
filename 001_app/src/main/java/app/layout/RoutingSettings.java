package app.layout;

import T.P.*;

/**
 * A named bundle of routing settings: one style of each kind, each null when not set.
 */
final class RoutingSettings {
    final String name;
    j4 edgeStyle;
    W nodeStyle;
    JO labelStyle;
    Gz routeStyle;
    er arrowStyle;
    XF pathCalculator;
    H nodeRouter;
    wr cornerStyle;
    GO spacingStyle;
    jq shapeStyle2;
    C0 bendHandler;
    t portStyle;
    HW layerStyle;
    PN orderStyle;
    u flowStyle;
    eB spreadStyle;

    RoutingSettings(String name) {
        this.name = name;
    }
}
