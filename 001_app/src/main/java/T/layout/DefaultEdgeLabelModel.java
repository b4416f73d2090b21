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
        double middleX = (sourceLayout.getX() + sourceLayout.getWidth() / 2 + edgeLayout.getSourcePoint().getX()
                + targetLayout.getX() + targetLayout.getWidth() / 2 + edgeLayout.getTargetPoint().getX()) / 2;
        double middleY = (sourceLayout.getY() + sourceLayout.getHeight() / 2 + edgeLayout.getSourcePoint().getY()
                + targetLayout.getY() + targetLayout.getHeight() / 2 + edgeLayout.getTargetPoint().getY()) / 2;
        return new GeomPoint(labelBounds.getX() + labelBounds.getWidth() / 2 - middleX,
                labelBounds.getY() + labelBounds.getHeight() / 2 - middleY);
    }
}
