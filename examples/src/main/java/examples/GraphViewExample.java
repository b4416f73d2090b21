/*
 * Builds a view graph of three placed nodes and four edges, attaches ports, data providers and
 * node and edge label layouts, runs a port-aware edge router over it, then prints what the graph
 * reports afterwards. All work happens in main in a fixed order: the graph, its ports, providers
 * and labels are set up before doLayout, and each registry entry is added before it is applied or
 * installed by the same name. The configuration, routing bundle, user data and fader steps after
 * the layout each print what they read back, and nothing else comes out of the run.
 */
package examples;

import T.P.PN;
import T.geom.LabelBounds;
import T.graph.Edge;
import T.graph.EdgeCursor;
import T.graph.Node;
import T.layout.DefaultEdgeLabelModel;
import T.layout.LabelLayoutFactory;
import T.layout.PlacementDescriptor;
import T.layout.router.edge.EdgeRouter;
import app.graphlayout.LayoutKeys;
import app.layout.ClipStyle;
import app.layout.ConfigRegistry;
import app.layout.EdgeFader;
import app.layout.EdgeLabelLayout;
import app.layout.FillStyle;
import app.layout.LabelUserData;
import app.layout.NodeLabelLayout;
import app.layout.PortLayoutSupport;
import app.layout.RealizerPort;
import app.layout.RouteTypeCache;
import app.layout.RoutingRegistry;
import app.layout.ViewGraph;

import java.util.Map;

/**
 * Start of the graph view library: builds a view graph of three nodes with labels and ports, routes
 * it, snaps the edge ends onto their ports, applies a node configuration and a routing bundle, and
 * prints what came back.
 */
public final class GraphViewExample {

    public static void main(String[] args) {
        ViewGraph graph = new ViewGraph();
        Node a = graph.createNode();
        Node b = graph.createNode();
        Node c = graph.createNode();
        graph.getNodeRealizer(a).setFrame(0, 0, 40, 20);
        graph.getNodeRealizer(b).setFrame(100, 0, 40, 20);
        graph.getNodeRealizer(c).setFrame(100, 80, 40, 20);
        Edge ab = graph.createEdge(a, b);
        Edge ac = graph.createEdge(a, c);
        Edge bc = graph.createEdge(b, c);
        // The fourth edge, from c back to a, is the only one the strategy provider below answers
        // for.
        Edge helper = graph.createEdge(c, a);

        // Both edges from a leave it on its right side; bc enters c from the top.
        RealizerPort right = graph.getNodeRealizer(a).addPort(0.5, 0);
        // The boolean picks the end the port is attached to: true for the source end of ab and ac,
        // false for the target end of bc.
        graph.attachPort(ab, true, right);
        graph.attachPort(ac, true, right);
        graph.attachPort(bc, false, graph.getNodeRealizer(c).addPort(0, -0.5));
        // The lambda compares by identity with helper, so every other edge gets null from this
        // provider.
        graph.addDataProvider(LayoutKeys.STRATEGY_KEY, edge -> edge == helper ? LayoutKeys.VIRTUAL_EDGE : null);
        // Unlike the strategy provider, the source and target providers answer TRUE for every
        // edge, helper included.
        graph.addDataProvider(LayoutKeys.SOURCE_KEY, edge -> Boolean.TRUE);
        graph.addDataProvider(LayoutKeys.TARGET_KEY, edge -> Boolean.TRUE);

        LabelLayoutFactory labels = graph.getLabelLayoutFactory();
        // The cast assumes the factory returns a NodeLabelLayout. The local reference is kept so
        // its model parameter can be printed after routing.
        NodeLabelLayout nodeLabel = (NodeLabelLayout) labels.createNodeLabel(a, new LabelBounds(5, -15, 30, 10));
        // Creating a label does not attach it to the node; addNodeLabelLayout does, and the size
        // printed later counts the labels on a.
        labels.addNodeLabelLayout(a, nodeLabel);
        EdgeLabelLayout edgeLabel = (EdgeLabelLayout) labels.createEdgeLabel(ab, new LabelBounds(60, -10, 20, 10),
                new DefaultEdgeLabelModel(), new PlacementDescriptor());
        labels.addEdgeLabelLayout(ab, edgeLabel);

        // Routing starts only once the ports, providers and labels are attached. The prints that
        // follow show the state the graph is left in.
        new PortLayoutSupport(new EdgeRouter(), true).doLayout(graph);
        // The array has three names, so the loop needs the cursor to yield exactly three edges, in
        // the order ab, ac, bc. A fourth edge would make names[i++] run past the array.
        String[] names = {"ab", "ac", "bc"};
        int i = 0;
        for (EdgeCursor cursor = graph.edges(); cursor.ok(); cursor.next()) {
            System.out.println("edge " + names[i++] + ": source " + graph.getEdgeLabels(cursor.edge()).getSourcePoint()
                    + ", target " + graph.getEdgeLabels(cursor.edge()).getTargetPoint());
        }
        System.out.println("edges after routing: " + graph.edgeCount() + " (the virtual edge is gone)");
        System.out.println("node label of a: " + graph.getNodeLabels(a).size() + ", offset " + nodeLabel.getModelParameter());
        // Only whether a placement is present is printed, not the placement object.
        System.out.println("edge label of ab: offset " + edgeLabel.getModelParameter() + ", placement "
                + (edgeLabel.getPlacement() != null ? "set" : "none"));

        ConfigRegistry configs = LabelUserData.getConfigRegistry();
        // The raw map is keyed by style interface class; ClipStyle gets a lambda, so it must have
        // a single abstract method.
        Map styles = configs.createMap();
        FillStyle fill = new FillStyle() { };
        styles.put(FillStyle.class, fill);
        styles.put(ClipStyle.class, (ClipStyle) node -> System.out.println("clip style configures a node of frame "
                + node.getWidth() + "x" + node.getHeight()));
        // The map is stored under "highlighted", and applyConfig below finds it by that same name.
        configs.addConfig("highlighted", styles);
        configs.applyConfig(graph.getNodeRealizer(a), "highlighted");
        // The == check tests for the very FillStyle instance put into the map, not an equal one.
        System.out.println("configuration of a: " + graph.getNodeRealizer(a).getConfiguration()
                + ", fill style found: " + (configs.getComponent("highlighted", FillStyle.class) == fill)
                + ", configurations: " + configs.getConfigNames());

        RoutingRegistry routing = RouteTypeCache.getRoutingRegistry();
        Map bindings = routing.createDefaultBindings();
        // The default bindings are extended with a PN lambda before the bundle is registered as
        // "ordered".
        bindings.put(PN.class, (PN) target -> System.out.println("order style initialized"));
        routing.register("ordered", bindings);
        RouteTypeCache route = new RouteTypeCache();
        // A fresh RouteTypeCache is set up from the registered bundle, and getRoutingName is read
        // back afterwards.
        routing.install(route, "ordered");
        System.out.println("routing bundle: " + route.getRoutingName() + ", bundles: " + routing.getKeys());

        graph.getUserDataMap().set(a, "start node");
        System.out.println("user data of a: " + graph.getUserDataMap().get(a));

        EdgeFader fader = new EdgeFader(graph);
        // Alpha is read once after fadeOut and once after restore to show both states of ab's line
        // color.
        fader.fadeOut();
        System.out.println("faded alpha of ab: " + graph.getEdgeLabels(ab).getLineColor().getAlpha());
        fader.restore();
        System.out.println("restored alpha of ab: " + graph.getEdgeLabels(ab).getLineColor().getAlpha());
    }
}
