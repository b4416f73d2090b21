package T.P;

/**
 * The bend handler of a routing settings bundle.
 */
public interface C0 {
}
