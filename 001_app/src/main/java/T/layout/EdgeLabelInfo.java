package T.layout;

/**
 * The layout of an edge's label.
 */
public interface EdgeLabelInfo {
}
