package T.layout;

import T.graph.Graph;
import T.graph.Node;
import app.graph.GraphEdge;
import app.graphlayout.EdgeGeometry;
import app.graphlayout.NodeGeometry;

/**
 * A graph whose nodes and edges have a geometry that layouts read and change.
 */
public abstract class LayoutGraph extends Graph {
    public abstract NodeGeometry getNodeGeometry(Node node);

    public abstract EdgeGeometry getEdgeGeometry(GraphEdge edge);
}
