package app.layout;

import T.layout.NodeLabelInfo;

/**
 * The layout of a node's label.
 */
public class NodeLabelLayout extends LabelLayout implements NodeLabelInfo {
    /**
     * The node realizer the label was added to, or null.
     */
    public LabelLayoutList getLabelList() {
        return (LabelLayoutList) list;
    }
}
