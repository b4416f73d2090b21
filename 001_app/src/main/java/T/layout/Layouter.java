package T.layout;

/**
 * Lays out a graph.
 */
public interface Layouter {
    boolean canLayout(LayoutGraph graph);

    void doLayout(LayoutGraph graph);
}
