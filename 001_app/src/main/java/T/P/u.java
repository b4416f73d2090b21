package T.P;

/**
 * The flow style of a routing settings bundle.
 */
public interface u {
}
