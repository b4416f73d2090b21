package T.P;

/**
 * The arrow style of a routing settings bundle.
 */
public interface er {
}
