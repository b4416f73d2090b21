package app.layout;

import app.graph.GraphEdge;

import java.util.HashMap;
import java.util.Map;

/**
 * A graph as a view shows it, whose edge ends may be attached to ports of their nodes.
 */
public class ViewGraph extends GraphModel {
    private final Map<GraphEdge, RealizerPort> sourcePorts = new HashMap<>();
    private final Map<GraphEdge, RealizerPort> targetPorts = new HashMap<>();

    /**
     * Attaches the source or the target end of the edge to the port.
     */
    public void attachPort(GraphEdge edge, boolean source, RealizerPort port) {
        (source ? sourcePorts : targetPorts).put(edge, port);
    }

    RealizerPort getPort(GraphEdge edge, boolean source) {
        return (source ? sourcePorts : targetPorts).get(edge);
    }
}
