package T.layout;

import T.geom.LabelBounds;
import app.graphlayout.NodeGeometry;

/**
 * Describes where a node label may stand, by a parameter computed from the label's box.
 */
public interface NodeLabelModel {
    Object createModelParameter(LabelBounds labelBounds, NodeGeometry nodeLayout);
}
