/*
 * Holds enabled and selected flags for a toggle and tells registered ChangeListeners when the
 * selection changes.
 */
package app.layout;

import java.util.ArrayList;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public abstract class ToggleModel implements ChangeSource {

    private boolean enabled = true;
    private boolean selected = false;
    private ArrayList listeners = new ArrayList();

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        // Changes the flag without notifying listeners.
        this.enabled = enabled;
    }

    public boolean isActive() {
        // Reports the enabled flag only; selection has no effect.
        return enabled;
    }

    public boolean isSelected() {
        return selected;
    }

    public void select() {
        // Fires only on a real change, so repeated calls send one event.
        if (!selected) {
            this.selected = true;
            fireStateChanged();
        }
    }

    public void deselect() {
        if (selected) {
            this.selected = false;
            fireStateChanged();
        }
    }

    protected void fireStateChanged() {
        if (!listeners.isEmpty()) {
            ChangeEvent event = new ChangeEvent(this);
            // Copies listeners into an array first, so a listener may add or remove others during
            // dispatch; the most recently added listener hears first.
            ChangeListener[] ls = new ChangeListener[listeners.size()];
            listeners.toArray(ls);

            for (int i = ls.length - 1; i >= 0; i--) {
                ls[i].stateChanged(event);
            }
        }
    }

    public void addChangeListener(ChangeListener changeListener) {
        listeners.add(changeListener);
    }

    public void removeChangeListener(ChangeListener changeListener) {
        listeners.remove(changeListener);
    }
}  // end class ToggleModel
