package T.graph;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A directed graph that creates its nodes and holds its edges, in the order they were created, and
 * the data providers registered under keys.
 */
public class Graph {
    private final List<Edge> edges = new ArrayList<>();
    private final Map<Object, DataProvider> dataProviders = new HashMap<>();

    public Node createNode() {
        return new Node(this);
    }

    public Edge createEdge(Node source, Node target) {
        Edge edge = new Edge(this, source, target);
        edges.add(edge);
        return edge;
    }

    public void removeEdge(Edge edge) {
        edges.remove(edge);
    }

    public EdgeCursor edges() {
        return new EdgeCursor(edges.toArray(new Edge[0]));
    }

    public int edgeCount() {
        return edges.size();
    }

    public Edge firstEdge() {
        return edges.isEmpty() ? null : edges.get(0);
    }

    public void addDataProvider(Object key, DataProvider provider) {
        dataProviders.put(key, provider);
    }

    public DataProvider getDataProvider(Object key) {
        return dataProviders.get(key);
    }

    public void removeDataProvider(Object key) {
        dataProviders.remove(key);
    }
}
