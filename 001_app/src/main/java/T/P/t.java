package T.P;

/**
 * The port style of a routing settings bundle.
 */
public interface t {
}
