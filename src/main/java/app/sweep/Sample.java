package app.sweep;

/**
 * A value measured at a node.
 */
class Sample {

    /**
     * In assign, 0 at the root, otherwise the direction of the node from the root's center in
     * radians.
     */
    final double value;

    Sample(double value) {
        this.value = value;
    }
}
