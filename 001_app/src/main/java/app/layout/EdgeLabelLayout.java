package app.layout;

import T.layout.EdgeLabelInfo;
import T.layout.PlacementDescriptor;

/**
 * The layout of an edge's label, with the placement it prefers.
 */
public class EdgeLabelLayout extends LabelLayout implements EdgeLabelInfo {
    private PlacementDescriptor placement;

    /**
     * The edge realizer the label was added to, or null.
     */
    public EdgeLabelLayoutList getLabelList() {
        return (EdgeLabelLayoutList) list;
    }

    public PlacementDescriptor getPlacement() {
        return placement;
    }

    public void setPlacement(PlacementDescriptor placement) {
        this.placement = placement;
    }
}
