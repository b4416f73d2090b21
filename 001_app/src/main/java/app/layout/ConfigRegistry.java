/*
 * Keeps named style configurations and attaches them to LabelUserData nodes. Each RealizerConfig
 * holds one style object per style class. addConfig builds a configuration from a map keyed by
 * style class and stores it under a name. applyConfig looks that name up and, if the node holds a
 * different configuration, swaps it in and refreshes the node through its clip style, state update
 * and repaint. getComponent reads single styles back out by class.
 */
package app.layout;

import app.layout.styles.LineStyle;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class ConfigRegistry {
    private final RealizerConfig defaultConfig;
    /**
     * Maps a name to its RealizerConfig; the raw type leaves key and value types unchecked.
     */
    Map configs;
    /**
     * Live read-only view of the keys of configs, so it follows later adds and removes without
     * being rebuilt.
     */
    Set configNames;


    ConfigRegistry() {
        // Never stored in configs, so getConfig and applyConfig fail for this name unless a config
        // is added under it.
        this.defaultConfig = new RealizerConfig("DEFAULT");
        this.configs = new HashMap();
        this.configNames = Collections.unmodifiableSet(this.configs.keySet());
    }


    /**
     * Returns a fresh empty map for callers to fill with style objects keyed by their class before
     * passing it to addConfig.
     */
    public Map createMap() {
        return new HashMap();
    }


    /**
     * A config already stored under the same name is replaced; nodes holding the old one keep it
     * until applyConfig runs again.
     */
    public void addConfig(String name, Map styles) {
        RealizerConfig config = buildConfig(name, styles);
        this.configs.put(name, config);
    }


    /**
     * Matches by exact class identity, so a subclass yields null; an unknown config name also
     * yields null instead of the exception getConfig throws.
     */
    public Object getComponent(String config, Class cls) {
        RealizerConfig realizerConfig = (RealizerConfig) this.configs.get(config);
        if (realizerConfig == null) {
            return null;
        }
        if (cls == StyleMapper.class) {
            return realizerConfig.styleMapper;
        }
        if (cls == NodeStyle2.class) {
            return realizerConfig.nodeStyle;
        }
        if (cls == LabelStyle2.class) {
            return realizerConfig.labelStyle;
        }
        if (cls == EdgeStyle.class) {
            return realizerConfig.edgeStyle;
        }
        if (cls == PortStyle.class) {
            return realizerConfig.portStyle;
        }
        if (cls == GroupStyle.class) {
            return realizerConfig.groupStyle;
        }
        if (cls == TextStyle.class) {
            return realizerConfig.textStyle;
        }
        if (cls == ArrowStyle.class) {
            return realizerConfig.arrowStyle;
        }
        if (cls == ShapeStyle.class) {
            return realizerConfig.shapeStyle;
        }
        if (cls == RouteStyle2.class) {
            return realizerConfig.routeStyle;
        }
        if (cls == FillStyle.class) {
            return realizerConfig.fillStyle;
        }
        if (cls == LineStyle.class) {
            return realizerConfig.lineStyle;
        }
        if (cls == ImageStyle.class) {
            return realizerConfig.imageStyle;
        }
        if (cls == ClipStyle.class) {
            return realizerConfig.clipStyle;
        }
        if (cls == ShadowStyle.class) {
            return realizerConfig.shadowStyle;
        }
        if (cls == TransformStyle.class) {
            return realizerConfig.transformStyle;
        }
        if (cls == OverlayStyle.class) {
            return realizerConfig.overlayStyle;
        }
        return null;
    }


    RealizerConfig getDefaultConfig() {
        return this.defaultConfig;
    }


    /**
     * Unlike getComponent, a missing name is an error here.
     */
    RealizerConfig getConfig(String config) {
        RealizerConfig realizerConfig = (RealizerConfig) this.configs.get(config);
        if (realizerConfig == null) {
            throw new IllegalArgumentException("Given configuration for GenericNodeRealizer does not exist: \"" + config + "\"");
        }
        return realizerConfig;
    }


    public void applyConfig(LabelUserData nodeRealizer, String config) {
        RealizerConfig realizerConfig = getConfig(config);
        // Identity comparison: re-applying the config a node already holds skips the refresh,
        // while a replaced config of the same name still triggers it.
        if (nodeRealizer.config != realizerConfig) {
            nodeRealizer.config = realizerConfig;

            refreshNode(nodeRealizer);
        }
    }


    public Set getConfigNames() {
        return this.configNames;
    }


    /**
     * Only the registry entry goes; nodes already pointing at this config keep using it.
     */
    public void removeConfig(String name) {
        this.configs.remove(name);
    }


    static void refreshNode(LabelUserData node) {
        // Requires node.config to be set; the clip style, when present, configures the node before
        // its state is updated and it is repainted.
        ClipStyle clip = node.config.clipStyle;
        if (clip != null) {
            clip.configure(node);
        }
        node.updateState();

        node.repaint();
    }


    static void initNode(LabelUserData nodeRealizer, String config, Map styles) {
        // The built config is not stored in the registry, so it belongs to this node alone and a
        // later applyConfig always swaps and refreshes.
        nodeRealizer.config = buildConfig(config, styles);

        refreshNode(nodeRealizer);
    }


    private static RealizerConfig buildConfig(String name, Map styles) {
        // A style class absent from the map leaves its field null; a value of the wrong type under
        // a key throws ClassCastException here.
        RealizerConfig config = new RealizerConfig(name);

        config.styleMapper = (StyleMapper) styles.get(StyleMapper.class);
        config.nodeStyle = (NodeStyle2) styles.get(NodeStyle2.class);
        config.labelStyle = (LabelStyle2) styles.get(LabelStyle2.class);
        config.edgeStyle = (EdgeStyle) styles.get(EdgeStyle.class);
        config.portStyle = (PortStyle) styles.get(PortStyle.class);
        config.groupStyle = (GroupStyle) styles.get(GroupStyle.class);
        config.textStyle = (TextStyle) styles.get(TextStyle.class);
        config.arrowStyle = (ArrowStyle) styles.get(ArrowStyle.class);
        config.shapeStyle = (ShapeStyle) styles.get(ShapeStyle.class);
        config.routeStyle = (RouteStyle2) styles.get(RouteStyle2.class);
        config.fillStyle = (FillStyle) styles.get(FillStyle.class);
        config.lineStyle = (LineStyle) styles.get(LineStyle.class);
        config.imageStyle = (ImageStyle) styles.get(ImageStyle.class);
        config.clipStyle = (ClipStyle) styles.get(ClipStyle.class);
        config.shadowStyle = (ShadowStyle) styles.get(ShadowStyle.class);
        config.transformStyle = (TransformStyle) styles.get(TransformStyle.class);
        config.overlayStyle = (OverlayStyle) styles.get(OverlayStyle.class);
        return config;
    }
}
