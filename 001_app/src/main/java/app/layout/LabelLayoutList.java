package app.layout;

/**
 * The labels of a node realizer.
 */
public class LabelLayoutList extends LabelList<NodeLabelLayout> {
    /**
     * Off. When on, the label factory adds a label again to a list that already holds labels instead
     * of refusing duplicates, and the router adapter looks only at the first edge.
     */
    static boolean checksEnabled = false;

    /**
     * Creates a label for this list without adding it.
     */
    public NodeLabelLayout createLabel() {
        return new NodeLabelLayout();
    }
}
