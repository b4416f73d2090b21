package T.P;

/**
 * The node style of a routing settings bundle.
 */
public interface W {
}
