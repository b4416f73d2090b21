/*
 * Drawable that fills and outlines a Java 2D shape and keeps integer bounds that grow with the
 * stroke. Setting the shape or the stroke recomputes the bounds. Painting fills with the fill
 * color or paint, then draws the outline, and restores the graphics paint, color and stroke
 * afterwards.
 */
package app.layout;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;

public class ShapeNode implements Drawable {

    private Color fillColor;
    private Color outlineColor;
    private Shape shape;
    private Stroke stroke;
    private Paint fillPaint;
    /**
     * Covers the shape plus the stroke's reach; recomputed only through updateBounds, never by the
     * color or paint setters.
     */
    private Rectangle bounds;

    public ShapeNode(Shape shape, Color fillColor) {
        this(shape, fillColor, null);
    }

    public ShapeNode(Shape shape, Color fillColor, Color outlineColor) {
        this(shape, fillColor, null, outlineColor, null);
    }

    public ShapeNode(Shape shape, Color fillColor, Paint fillPaint, Color outlineColor, Stroke stroke) {
        // The shape goes first because updateBounds, run by both setShape and setStroke, reads it;
        // a null shape throws here.
        this.setShape(shape);
        this.setFillColor(fillColor);
        this.setFillPaint(fillPaint);
        this.setOutlineColor(outlineColor);
        this.setStroke(stroke);
    }

    public Rectangle getBounds() {
        // Returns the field itself, so a caller that changes it alters this node's bounds until
        // the next update.
        return this.bounds;
    }

    public void paint(Graphics2D graphics) {
        Paint oldPaint = graphics.getPaint();
        Color oldColor = graphics.getColor();
        Stroke oldStroke = graphics.getStroke();

        try {
            // A null fill color skips the fill even when a fill paint is set.
            if (fillColor != null) {
                if (fillColor != oldColor) {
                    graphics.setColor(this.fillColor);
                }
                // Set after the color, so a non-null fill paint replaces the color as the fill
                // source.
                if (fillPaint != oldPaint) {
                    graphics.setPaint(this.fillPaint);
                }
                graphics.fill(this.shape);
            }

            if (outlineColor != null) {
                graphics.setColor(this.outlineColor);
                if (stroke != oldStroke) {
                    // A null stroke leaves the caller's current stroke in use for the outline.
                    if (stroke != null) {
                        graphics.setStroke(this.stroke);
                    }
                }
                graphics.draw(this.shape);
            }
        } finally {
            /* restoring graphics context is important! */
            graphics.setPaint(oldPaint);
            graphics.setColor(oldColor);
            graphics.setStroke(oldStroke);
        }
    }

    public Shape getShape() {
        return shape;
    }

    public void setShape(Shape shape) {
        this.bounds = shape.getBounds();
        this.shape = shape;
        this.updateBounds();
    }

    /**
     * Updates the internal bounds field to reflect the bounds of this shape including a potential pen size.
     */
    public void updateBounds() {
        if (stroke instanceof BasicStroke) {
            // Widens by the whole line width, rounded up, on every side. Example: width 1.5 gives
            // penSize 2, so shape bounds (10, 10, 20, 20) become (8, 8, 24, 24).
            int penSize = (int) Math.ceil(((BasicStroke) this.stroke).getLineWidth());
            this.bounds = shape.getBounds();
            this.bounds.x -= penSize;
            this.bounds.y -= penSize;
            this.bounds.width += 2 * penSize;
            this.bounds.height += 2 * penSize;
        } else if (stroke != null) {
            // Other stroke types are measured by their actual stroked outline.
            this.bounds = stroke.createStrokedShape(shape).getBounds();
        } else {
            this.bounds = shape.getBounds();
        }
    }

    public Color getFillColor() {
        return fillColor;
    }

    public void setFillColor(Color fillColor) {
        this.fillColor = fillColor;
    }

    public Color getOutlineColor() {
        return outlineColor;
    }

    public void setOutlineColor(Color outlineColor) {
        this.outlineColor = outlineColor;
    }

    public Stroke getStroke() {
        return stroke;
    }

    public void setStroke(Stroke stroke) {
        this.stroke = stroke;
        // Bounds are refreshed so the new pen width shows at once.
        updateBounds();
    }

    public Paint getFillPaint() {
        return fillPaint;
    }

    public void setFillPaint(Paint fillPaint) {
        this.fillPaint = fillPaint;
    }
}
