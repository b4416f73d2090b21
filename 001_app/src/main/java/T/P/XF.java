package T.P;

/**
 * The path calculator of a routing settings bundle.
 */
public interface XF {
}
