package app.layout;

import app.geom.GeomPoint;
import app.graph.GraphEdge;
import app.graphlayout.NodeGeometry;

/**
 * A port of a node, placed relative to the node's frame by its model parameter, so that it moves
 * and scales with the frame.
 */
public final class RealizerPort {
    private static final Model MODEL = new Model();

    private final LabelUserData node;
    private Parameter modelParameter;

    RealizerPort(LabelUserData node, Parameter modelParameter) {
        this.node = node;
        this.modelParameter = modelParameter;
    }

    /**
     * The port the source or target end of the edge is attached to, or null.
     */
    public static RealizerPort forEdge(ViewGraph graph, GraphEdge edge, boolean source) {
        return graph.getPort(edge, source);
    }

    /**
     * The port's offset from the centre of its node's frame.
     */
    public static GeomPoint offsetOf(RealizerPort port) {
        Parameter p = port.modelParameter;
        return new GeomPoint(p.ratioX * port.node.getWidth(), p.ratioY * port.node.getHeight());
    }

    Parameter getModelParameter() {
        return modelParameter;
    }

    void setModelParameter(Parameter modelParameter) {
        this.modelParameter = modelParameter;
    }

    /**
     * Places a port at fractions of its node's width and height from the node's centre.
     */
    static final class Parameter {
        final double ratioX;
        final double ratioY;

        Parameter(double ratioX, double ratioY) {
            this.ratioX = ratioX;
            this.ratioY = ratioY;
        }

        Model getModel() {
            return MODEL;
        }
    }

    /**
     * Makes the parameters of ports.
     */
    static final class Model {
        /**
         * The parameter that places a port at the given offset from the centre of the node's frame.
         */
        Parameter createParameter(NodeGeometry node, GeomPoint offset) {
            return new Parameter(offset.getX() / node.getWidth(), offset.getY() / node.getHeight());
        }
    }
}
