package app.layout;

import app.geom.GeomPoint;
import app.graphlayout.EdgeGeometry;

import java.awt.Color;

/**
 * The realizer of an edge: its labels, its end points as offsets from the centres of its nodes, and
 * the colour of its line.
 */
public class EdgeLabelLayoutList extends LabelList<EdgeLabelLayout> implements EdgeGeometry, LineElement {
    private GeomPoint sourcePoint = new GeomPoint(0, 0);
    private GeomPoint targetPoint = new GeomPoint(0, 0);
    private Color lineColor = Color.BLACK;

    /**
     * Set when the line has changed and is to be drawn again.
     */
    boolean dirty;

    /**
     * Creates a label for this list without adding it.
     */
    public EdgeLabelLayout createLabel() {
        return new EdgeLabelLayout();
    }

    public GeomPoint getSourcePoint() {
        return sourcePoint;
    }

    public void setSourcePoint(GeomPoint point) {
        this.sourcePoint = point;
    }

    public GeomPoint getTargetPoint() {
        return targetPoint;
    }

    public void setTargetPoint(GeomPoint point) {
        this.targetPoint = point;
    }

    public Color getLineColor() {
        return lineColor;
    }

    public void setLineColor(Color color) {
        this.lineColor = color;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }
}
