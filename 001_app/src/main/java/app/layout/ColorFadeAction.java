/*
 * Hides a line element by setting its line color's alpha to zero, and restores the color read at
 * construction; both steps mark the element dirty.
 */
package app.layout;

import java.awt.Color;

class ColorFadeAction implements Fadeable {

    private final LineElement target;
    private final Color color;
    private final EdgeFader owner;

    ColorFadeAction(EdgeFader owner, LineElement target) {
        this.owner = owner;
        this.target = target;
        // Captured once, so restore drops any later change to the line color.
        this.color = target.getLineColor();
    }

    public void fadeOut() {
        target.setLineColor(new Color(color.getRed(), color.getGreen(), color.getBlue(), 0));
        target.setDirty(true);
    }

    public void restore() {
        target.setLineColor(color);
        target.setDirty(true);
    }
}
