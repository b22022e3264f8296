package app.table;

/**
 * An end of a {@link Bound}: where, along the other axis, the bound begins or ends.
 */
final class BoundRef {

    /**
     * Fixed once made; the bound's snap rule compares it inclusively.
     */
    final double position;

    BoundRef(double position) {
        this.position = position;
    }
}
