package T.P;

/**
 * The second shape style of a routing settings bundle.
 */
public interface jq {
}
