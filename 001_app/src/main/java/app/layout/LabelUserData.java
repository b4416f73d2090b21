package app.layout;

import app.graphlayout.NodeGeometry;

import java.util.ArrayList;
import java.util.List;

/**
 * The realizer of a node: its frame, ports, labels, user data and configuration. It owns the shared
 * {@link ConfigRegistry} that node configurations are registered in. A new realizer has one port,
 * port 0, at the centre of its frame.
 */
public class LabelUserData extends LabelLayoutList implements NodeGeometry {
    private static final ConfigRegistry configRegistry = new ConfigRegistry();

    RealizerConfig config;

    /**
     * Set by repaint: the node is to be drawn again.
     */
    boolean repaintRequested;

    private String configuration;
    private Object userData;
    private double x;
    private double y;
    private double width;
    private double height;
    private final List<RealizerPort> ports = new ArrayList<>();

    /**
     * A realizer of the default configuration.
     */
    public LabelUserData() {
        this(configRegistry.getDefaultConfig());
    }

    /**
     * A realizer of the named configuration.
     * @throws IllegalArgumentException if no configuration is registered under that name.
     */
    public LabelUserData(String configName) {
        this(configRegistry.getConfig(configName));
    }

    LabelUserData(RealizerConfig config) {
        this.config = config;
        addPort(0, 0);
        updateState();
    }

    public static ConfigRegistry getConfigRegistry() {
        return configRegistry;
    }

    /**
     * Takes up the configuration the node carries.
     */
    void updateState() {
        configuration = config.name;
    }

    void repaint() {
        repaintRequested = true;
    }

    /**
     * The name of the configuration the node's state was last updated from.
     */
    public String getConfiguration() {
        return configuration;
    }

    public Object getUserData() {
        return userData;
    }

    public void setUserData(Object userData) {
        this.userData = userData;
    }

    public void setFrame(double x, double y, double width, double height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }

    public RealizerPort getPort(int index) {
        return ports.get(index);
    }

    /**
     * Adds a port at the given fractions of the node's width and height from its centre, so -0.5
     * and 0.5 are the left and right (top and bottom) sides.
     */
    public RealizerPort addPort(double ratioX, double ratioY) {
        RealizerPort port = new RealizerPort(this, new RealizerPort.Parameter(ratioX, ratioY));
        ports.add(port);
        return port;
    }
}
