package T.P;

/**
 * The spacing style of a routing settings bundle.
 */
public interface GO {
}
