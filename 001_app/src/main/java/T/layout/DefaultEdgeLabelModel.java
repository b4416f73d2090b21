package T.layout;

import T.geom.LabelBounds;
import app.geom.GeomPoint;
import app.graphlayout.EdgeGeometry;
import app.graphlayout.NodeGeometry;

/**
 * Places an edge label freely: its parameter is the offset of the label's centre from the middle of
 * the straight line between the edge's end points.
 */
public class DefaultEdgeLabelModel implements EdgeLabelModel {
    public Object createModelParameter(LabelBounds labelBounds, EdgeGeometry edgeLayout, NodeGeometry sourceLayout,
                                       NodeGeometry targetLayout) {
        // End points are offsets from their node's centre.
        double middleX = (sourceLayout.getCenterX() + edgeLayout.getSourcePoint().getX()
                + targetLayout.getCenterX() + edgeLayout.getTargetPoint().getX()) / 2;
        double middleY = (sourceLayout.getCenterY() + edgeLayout.getSourcePoint().getY()
                + targetLayout.getCenterY() + edgeLayout.getTargetPoint().getY()) / 2;
        return new GeomPoint(labelBounds.getX() + labelBounds.getWidth() / 2 - middleX,
                labelBounds.getY() + labelBounds.getHeight() / 2 - middleY);
    }
}
