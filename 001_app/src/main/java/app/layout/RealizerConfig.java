package app.layout;

import app.layout.styles.LineStyle;

/**
 * A named node realizer configuration: one style of each kind, each null when not set.
 */
final class RealizerConfig {
    final String name;
    StyleMapper styleMapper;
    NodeStyle2 nodeStyle;
    LabelStyle2 labelStyle;
    EdgeStyle edgeStyle;
    PortStyle portStyle;
    GroupStyle groupStyle;
    TextStyle textStyle;
    ArrowStyle arrowStyle;
    ShapeStyle shapeStyle;
    RouteStyle2 routeStyle;
    FillStyle fillStyle;
    LineStyle lineStyle;
    ImageStyle imageStyle;
    ClipStyle clipStyle;
    ShadowStyle shadowStyle;
    TransformStyle transformStyle;
    OverlayStyle overlayStyle;

    RealizerConfig(String name) {
        this.name = name;
    }
}
