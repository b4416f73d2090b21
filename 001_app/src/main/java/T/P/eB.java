package T.P;

/**
 * The spread style of a routing settings bundle.
 */
public interface eB {
}
