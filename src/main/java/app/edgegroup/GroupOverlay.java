package app.edgegroup;

import app.treemap.Handle;
import app.treemap.Property;

/**
 * Lays a filter over an edge map: values are read from the map as they are, but written only for
 * the edges that the filter accepts; the others keep theirs.
 */
class GroupOverlay implements Property {

    private final Property map;

    private final Handle filter;

    GroupOverlay(Property map, Handle filter) {
        this.map = map;
        this.filter = filter;
    }

    /**
     * Reads ignore the filter: an edge the filter rejects still reports its old value.
     */
    public Object get(Object edge) {
        return map.get(edge);
    }

    public int getInt(Object edge) {
        return map.getInt(edge);
    }

    public double getDouble(Object edge) {
        return map.getDouble(edge);
    }

    public boolean getBool(Object edge) {
        return map.getBool(edge);
    }

    public void setObject(Object edge, Object value) {
        // A write for a rejected edge is dropped without notice; the caller cannot tell that it
        // was ignored.
        if (filter.getBool(edge)) {
            map.setObject(edge, value);
        }
    }

    public void setInt(Object edge, int value) {
        if (filter.getBool(edge)) {
            map.setInt(edge, value);
        }
    }

    public void setDouble(Object edge, double value) {
        if (filter.getBool(edge)) {
            map.setDouble(edge, value);
        }
    }

    public void setBool(Object edge, boolean value) {
        if (filter.getBool(edge)) {
            map.setBool(edge, value);
        }
    }
}
