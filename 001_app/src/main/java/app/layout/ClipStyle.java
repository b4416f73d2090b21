package app.layout;

/**
 * Realizer configuration style that clips a node; it configures each node its configuration is
 * applied to.
 */
public interface ClipStyle {
    void configure(LabelUserData node);
}
