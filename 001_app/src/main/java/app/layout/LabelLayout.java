package app.layout;

import java.awt.Insets;

/**
 * The layout of a label of a node or an edge: the list it belongs to, its policy, insets, size and
 * the model that places it with a parameter.
 */
public abstract class LabelLayout {
    /**
     * The list the label belongs to, or null.
     */
    LabelList list;
    private byte policy;
    private Insets insets;
    private double width;
    private double height;
    private Object model;
    private Object modelParameter;

    public void setPolicy(byte policy) {
        this.policy = policy;
    }

    public void setInsets(Insets insets) {
        this.insets = insets;
    }

    public void setSize(double width, double height) {
        this.width = width;
        this.height = height;
    }

    public void setModel(Object model, Object modelParameter) {
        this.model = model;
        this.modelParameter = modelParameter;
    }

    public Object getModelParameter() {
        return modelParameter;
    }
}
