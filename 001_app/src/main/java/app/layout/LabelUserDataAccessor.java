package app.layout;

/**
 * Data map that reads and writes the user data attached to the label list
 * of a node. Numeric and boolean values are not supported.
 */
class LabelUserDataAccessor implements T.graph.DataMap {
  /**
   * Numeric and boolean reads always give 0 or false, and the matching set methods ignore their
   * value. Such values never reach the label list.
   */
  public int getInt(final Object dataHolder) {
    return 0;
  }

  public double getDouble(final Object dataHolder) {
    return 0;
  }

  public boolean getBool(final Object dataHolder) {
    return false;
  }

  public void set(final Object dataHolder, final double value) {
    // not supported
  }

  public void set(final Object dataHolder, final int value) {
    // not supported
  }

  public void set(final Object dataHolder, final boolean value) {
    // not supported
  }

  /**
   * Retrieves the user data value for the specified data carrier.
   * @param dataHolder this instance must be of type {@link T.graph.Node}.
   * @return the user data object attached to the label list, if available.
   */
  public Object get(final Object dataHolder) {
    // Returns null unless the holder is a node of a GraphModel whose label list is a
    // LabelUserData.
    if (dataHolder instanceof T.graph.Node) {
      final T.graph.Node node = (T.graph.Node) dataHolder;
      final T.graph.Graph graph = node.getGraph();
      if (graph instanceof GraphModel) {
        final LabelLayoutList labels = ((GraphModel) graph).getNodeLabels(node);
        if (labels instanceof LabelUserData) {
          return ((LabelUserData) labels).getUserData();
        }
      }
    }
    return null;
  }

  /**
   * Sets the user data value for the specified data carrier.
   * @param dataHolder this instance must be of type {@link T.graph.Node}.
   * @param value the user data object.
   */
  public void set(final Object dataHolder, final Object value) {
    // In the same cases where get returns null, the value is dropped without any error. A set that
    // had no effect is not reported.
    if (dataHolder instanceof T.graph.Node) {
      final T.graph.Node node = (T.graph.Node) dataHolder;
      final T.graph.Graph graph = node.getGraph();
      if (graph instanceof GraphModel) {
        final LabelLayoutList labels = ((GraphModel) graph).getNodeLabels(node);
        if (labels instanceof LabelUserData) {
          ((LabelUserData) labels).setUserData(value);
        }
      }
    }
  }
}
