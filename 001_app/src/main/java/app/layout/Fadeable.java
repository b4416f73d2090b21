package app.layout;

/**
 * Something that can be faded out and restored.
 */
public interface Fadeable {
    void fadeOut();

    void restore();
}
