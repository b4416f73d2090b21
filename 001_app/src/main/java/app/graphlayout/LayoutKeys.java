package app.graphlayout;

/**
 * Keys of the data providers that layouts read, and the values they hold.
 */
public final class LayoutKeys {
    /**
     * Marks the edges whose source end a layout may move.
     */
    public static final Object SOURCE_KEY = "LayoutKeys.SOURCE_KEY";

    /**
     * Marks the edges whose target end a layout may move.
     */
    public static final Object TARGET_KEY = "LayoutKeys.TARGET_KEY";

    /**
     * Gives each edge its routing strategy.
     */
    public static final Object STRATEGY_KEY = "LayoutKeys.STRATEGY_KEY";

    /**
     * The callback that an edge router asks for each edge's strategy.
     */
    public static final Object CALLBACK_KEY = "LayoutKeys.CALLBACK_KEY";

    /**
     * The strategy of an edge that only helps routing: it is not routed and is removed afterwards.
     */
    public static final Object VIRTUAL_EDGE = "LayoutKeys.VIRTUAL_EDGE";

    private LayoutKeys() {
    }
}
