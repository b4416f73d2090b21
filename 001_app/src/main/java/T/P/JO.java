package T.P;

/**
 * The label style of a routing settings bundle.
 */
public interface JO {
}
