package app.layout;

/**
 * Realizer configuration style that maps a node's states to its styles.
 */
public interface StyleMapper {
}
