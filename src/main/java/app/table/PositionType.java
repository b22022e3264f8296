package app.table;

/**
 * The part of a label configuration that tells whether a point hits a label.
 */
interface PositionType {

    /**
     * Implementations decide by mode; PositionStrategy has modes 0 and 1.
     */
    boolean hits(ElementModel label, double x, double y);
}
