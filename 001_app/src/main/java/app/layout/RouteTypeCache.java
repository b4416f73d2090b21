package app.layout;

/**
 * The target that carries a routing settings bundle. It owns the shared {@link RoutingRegistry} and
 * caches the style classes that the registry keys its bundles by.
 */
public class RouteTypeCache {
    private static final RoutingRegistry registry = new RoutingRegistry();

    static Class edgeStyleType;
    static Class nodeStyleType;
    static Class labelStyleType;
    static Class routeStyleType;
    static Class arrowStyleType;
    static Class pathCalculatorType;
    static Class nodeRouterType;
    static Class cornerStyleType;
    static Class spacingStyleType;
    static Class shapeStyle2Type;
    static Class bendHandlerType;
    static Class portStyleType;
    static Class layerStyleType;
    static Class orderStyleType;
    static Class flowStyleType;
    static Class spreadStyleType;

    private RoutingSettings settings = registry.getDefaultSettings();
    private String routingName;

    public static RoutingRegistry getRoutingRegistry() {
        return registry;
    }

    static Class lookupClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    static RoutingSettings settingsOf(RouteTypeCache target) {
        return target.settings;
    }

    static void setSettings(RouteTypeCache target, RoutingSettings settings) {
        target.settings = settings;
    }

    /**
     * Takes up the settings the target carries.
     */
    public void refresh() {
        routingName = settings.name;
    }

    /**
     * The name of the settings bundle the target was last refreshed with, or null before that.
     */
    public String getRoutingName() {
        return routingName;
    }
}
