package app.layout;

import javax.swing.event.ChangeListener;

/**
 * Tells its listeners when its state changes.
 */
public interface ChangeSource {
    void addChangeListener(ChangeListener changeListener);

    void removeChangeListener(ChangeListener changeListener);
}
