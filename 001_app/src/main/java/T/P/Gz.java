package T.P;

/**
 * The route style of a routing settings bundle.
 */
public interface Gz {
}
