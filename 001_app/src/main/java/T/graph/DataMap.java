package T.graph;

/**
 * Data provider whose values can also be set, as objects, numbers or booleans.
 */
public interface DataMap extends DataProvider {
    int getInt(Object dataHolder);

    double getDouble(Object dataHolder);

    boolean getBool(Object dataHolder);

    void set(Object dataHolder, Object value);

    void set(Object dataHolder, int value);

    void set(Object dataHolder, double value);

    void set(Object dataHolder, boolean value);
}
