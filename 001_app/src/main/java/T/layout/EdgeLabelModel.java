package T.layout;

import T.geom.LabelBounds;
import app.graphlayout.EdgeGeometry;
import app.graphlayout.NodeGeometry;

/**
 * Describes where an edge label may stand, by a parameter computed from the label's box.
 */
public interface EdgeLabelModel {
    Object createModelParameter(LabelBounds labelBounds, EdgeGeometry edgeLayout, NodeGeometry sourceLayout,
                                NodeGeometry targetLayout);
}
