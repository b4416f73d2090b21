package T.P;

/**
 * The edge style of a routing settings bundle.
 */
public interface j4 {
}
