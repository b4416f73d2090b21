package T.layout;

/**
 * Where an edge label prefers to be placed along its edge.
 */
public class PlacementDescriptor {
}
