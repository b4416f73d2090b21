package app.layout;

import java.util.ArrayList;
import java.util.List;

/**
 * The labels of a node or an edge, in the order they were added.
 */
public class LabelList<L extends LabelLayout> {
    private final List<L> labels = new ArrayList<>();

    public int size() {
        return labels.size();
    }

    public L get(int index) {
        return labels.get(index);
    }

    public void add(L label) {
        labels.add(label);
        label.list = this;
    }

    public void remove(L label) {
        if (labels.remove(label)) {
            label.list = null;
        }
    }
}
