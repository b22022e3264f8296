package app.table;

/**
 * Tells whether a point hits a label.
 */
public interface ShapeHitting {

    /**
     * True when the point (dx, dy) falls on the label.
     */
    boolean contains(ElementModel shape, double dx, double dy);
}
