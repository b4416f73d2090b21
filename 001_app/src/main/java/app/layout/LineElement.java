package app.layout;

import java.awt.Color;

/**
 * A drawn line whose colour can change; a dirty line is drawn again.
 */
public interface LineElement {
    Color getLineColor();

    void setLineColor(Color color);

    void setDirty(boolean dirty);
}
