/*
 * Adapts the layout library's label factory calls onto the per-node and per-edge label lists of
 * one GraphModel. Every method reaches that graph through getOwner, casts it back to GraphModel
 * and fetches the owner's label list, so node and edge labels both end up in those lists. The add
 * methods accept only the concrete NodeLabelLayout or EdgeLabelLayout types and add to the owner's
 * list. The create methods take a label from the owner's list, give it a fixed policy, zero insets
 * and the requested size, and derive its model parameter from the requested bounds and the owner's
 * current layout.
 */
package app.layout;

import java.awt.Insets;

/**
 * Label layout factory that creates and manages label layouts through
 * the label lists of a {@link GraphModel}.
 */
class LabelModelAdapter implements T.layout.LabelLayoutFactory {

  /**
   * The adapted graph instance.
   */
  private final GraphModel graphModel;

  /**
   * Creates a new instance of LabelModelAdapter for the specified
   * graph.
   */
  LabelModelAdapter(final GraphModel graphModel) {
    // Stored once and never reassigned; getOwner returns it, which is why the casts back to
    // GraphModel elsewhere always succeed.
    this.graphModel = graphModel;
  }

  /**
   * The return compiles only because GraphModel is a LayoutGraph, so the same object serves as
   * both the layout graph and the label store.
   */
  public T.layout.LayoutGraph getOwner() {
    return graphModel;
  }

  public void addNodeLabelLayout(final T.graph.Node labelOwner, final T.layout.NodeLabelInfo labelLayout) {
    final boolean checks = LabelLayoutList.checksEnabled;

    // Other NodeLabelInfo implementations are rejected before any list is read or changed.
    if (!(labelLayout instanceof NodeLabelLayout))
      throw new IllegalArgumentException(labelLayout + " is not instance of y.view.NodeLabel");
    final NodeLabelLayout label = (NodeLabelLayout) labelLayout;

    LabelLayoutList labelList = label.getLabelList();
    
    if(labelList != null) {
      for (int i = 0, n = labelList.size(); i < n; ++i) {
        if(checks) {
          labelList.add(label);
          return;
        }
        // The duplicate test uses identity, so a distinct label that merely equals one in the list
        // is not rejected.
        if(labelList.get(i) == label) {
          throw new IllegalArgumentException("NodeLabelLayout already added!");
        }
      }
    }
    // the label is always added to the owner's list
    labelList = ((GraphModel)getOwner()).getNodeLabels(labelOwner);
    // The target is the list the graph holds for labelOwner, not necessarily the list the label
    // reported above.
    labelList.add(label);
  }

  public void removeNodeLabelLayout(final T.graph.Node labelOwner, final T.layout.NodeLabelInfo labelLayout) {
    // The type test comes first, so a foreign label type throws instead of reaching the list's
    // remove.
    if(labelLayout instanceof NodeLabelLayout) {
      ((GraphModel)getOwner()).getNodeLabels(labelOwner).remove((NodeLabelLayout)labelLayout);
    } else {
      throw new IllegalArgumentException(labelLayout + " is not instance of y.view.NodeLabel");
    }
  }

  public T.layout.NodeLabelInfo createNodeLabel(final T.graph.Node labelOwner, final T.geom.LabelBounds labelBounds) {
    // A new DefaultNodeLabelModel is built on every call, so labels made here never share a model
    // instance.
    return createNodeLabel(labelOwner, labelBounds, new T.layout.DefaultNodeLabelModel());
  }

  public T.layout.NodeLabelInfo createNodeLabel(final T.graph.Node labelOwner, 
                                     final T.geom.LabelBounds labelBounds, 
                                     final T.layout.NodeLabelModel nodeLabelModel) {
    final GraphModel graph = (GraphModel) getOwner();
    final NodeLabelLayout label = graph.getNodeLabels(labelOwner).createLabel();
    label.setPolicy((byte) 4);
    label.setInsets(new Insets(0, 0, 0, 0));
    label.setSize(labelBounds.getWidth(), labelBounds.getHeight());
    // The parameter comes from the requested bounds and the owner's node layout, so that layout
    // must be available when this runs.
    label.setModel(nodeLabelModel, nodeLabelModel.createModelParameter(labelBounds, graph.getNodeLayout(labelOwner)));

    return label;
  }

  public void addEdgeLabelLayout(final T.graph.Edge labelOwner, final T.layout.EdgeLabelInfo labelLayout) {
    final boolean checks = LabelLayoutList.checksEnabled;

    // Mirrors the node case: only EdgeLabelLayout instances can go into an EdgeLabelLayoutList.
    if (!(labelLayout instanceof EdgeLabelLayout)) {
      throw new IllegalArgumentException(labelLayout + " is not instance of y.view.EdgeLabel");
    }
    final EdgeLabelLayout label = (EdgeLabelLayout) labelLayout;
    EdgeLabelLayoutList labelList = label.getLabelList();

    if(labelList != null) {
      for (int i = 0, n = labelList.size(); i < n; ++i) {
        if(checks) {
          labelList.add(label);
          return;
        }
        if(labelList.get(i) == label) {
          throw new IllegalArgumentException("EdgeLabelLayout already added!");
        }
      }
    }
    // the label is always added to the owner's list
    labelList = ((GraphModel)getOwner()).getEdgeLabels(labelOwner);
    labelList.add(label);
  }

  public void removeEdgeLabelLayout(final T.graph.Edge labelOwner, final T.layout.EdgeLabelInfo labelLayout) {
    if (labelLayout instanceof EdgeLabelLayout) {
      ((GraphModel)getOwner()).getEdgeLabels(labelOwner).remove((EdgeLabelLayout)labelLayout);
    } else {
      throw new IllegalArgumentException(labelLayout + " is not instance of y.view.EdgeLabel");
    }
  }

  public T.layout.EdgeLabelInfo createEdgeLabel(final T.graph.Edge labelOwner, final T.geom.LabelBounds labelBounds) {
    // Passing a null placement means setPlacement is skipped below.
    return createEdgeLabel(labelOwner, labelBounds, new T.layout.DefaultEdgeLabelModel(), null);
  }

  public T.layout.EdgeLabelInfo createEdgeLabel(final T.graph.Edge labelOwner, 
                                      final T.geom.LabelBounds labelBounds, 
                                      final T.layout.EdgeLabelModel edgeLabelModel,
                                      final T.layout.PlacementDescriptor placement) {
    final GraphModel graph = (GraphModel) getOwner();
    final EdgeLabelLayout edgeLabelLayout = graph.getEdgeLabels(labelOwner).createLabel();
    edgeLabelLayout.setPolicy((byte) 4);
    edgeLabelLayout.setInsets(new Insets(0, 0, 0, 0));
    edgeLabelLayout.setSize(labelBounds.getWidth(), labelBounds.getHeight());

    // Unlike the node case, the parameter needs three layouts: the edge path and the layouts of
    // both end nodes.
    final Object param = edgeLabelModel.createModelParameter(labelBounds,
        graph.getEdgeLayout(labelOwner),
        graph.getEndNodeLayout(labelOwner.source()),
        graph.getEndNodeLayout(labelOwner.target()));
    edgeLabelLayout.setModel(edgeLabelModel, param);
    // With a null placement the label keeps whatever placement createLabel gave it.
    if (placement != null)
      edgeLabelLayout.setPlacement(placement);

    return edgeLabelLayout;
  }
}
