package T.P;

/**
 * The node router of a routing settings bundle.
 */
public interface H {
}
