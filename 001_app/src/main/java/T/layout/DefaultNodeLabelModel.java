package T.layout;

import T.geom.LabelBounds;
import app.geom.GeomPoint;
import app.graphlayout.NodeGeometry;

/**
 * Places a node label freely: its parameter is the offset of the label's centre from the node's
 * centre.
 */
public class DefaultNodeLabelModel implements NodeLabelModel {
    public Object createModelParameter(LabelBounds labelBounds, NodeGeometry nodeLayout) {
        return new GeomPoint(
                labelBounds.getX() + labelBounds.getWidth() / 2 - nodeLayout.getCenterX(),
                labelBounds.getY() + labelBounds.getHeight() / 2 - nodeLayout.getCenterY());
    }
}
