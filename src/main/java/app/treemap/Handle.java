package app.treemap;

/**
 * Gives a value for each key, most often a node or an edge.
 */
public interface Handle {

    Object get(Object key);

    int getInt(Object key);

    double getDouble(Object key);

    boolean getBool(Object key);
}
