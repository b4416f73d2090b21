/*
 * Declares how labels of a layout graph's nodes and edges are created from a box, optionally with
 * a label model and, for edge labels, a placement, and how those label layouts are attached to or
 * detached from their owning node or edge.
 */
package T.layout;

import T.geom.LabelBounds;
import T.graph.Edge;
import T.graph.Node;

/**
 * Creates, adds and removes the label layouts of a layout graph's nodes and edges.
 */
public interface LabelLayoutFactory {
    /**
     * The layout graph whose nodes and edges own these labels.
     */
    LayoutGraph getOwner();

    void addNodeLabelLayout(Node labelOwner, NodeLabelInfo labelLayout);

    void removeNodeLabelLayout(Node labelOwner, NodeLabelInfo labelLayout);

    NodeLabelInfo createNodeLabel(Node labelOwner, LabelBounds labelBounds);

    NodeLabelInfo createNodeLabel(Node labelOwner, LabelBounds labelBounds, NodeLabelModel nodeLabelModel);

    void addEdgeLabelLayout(Edge labelOwner, EdgeLabelInfo labelLayout);

    void removeEdgeLabelLayout(Edge labelOwner, EdgeLabelInfo labelLayout);

    EdgeLabelInfo createEdgeLabel(Edge labelOwner, LabelBounds labelBounds);

    EdgeLabelInfo createEdgeLabel(Edge labelOwner, LabelBounds labelBounds, EdgeLabelModel edgeLabelModel,
                                  PlacementDescriptor placement);
}
