package T.P;

/**
 * The layer style of a routing settings bundle.
 */
public interface HW {
}
