package T.P;

/**
 * The corner style of a routing settings bundle.
 */
public interface wr {
}
