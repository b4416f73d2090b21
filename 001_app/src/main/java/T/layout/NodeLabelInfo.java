package T.layout;

/**
 * The layout of a node's label.
 */
public interface NodeLabelInfo {
}
