/*
 * Orders ShapeNode objects by x coordinate using Doubles.compare; y and the stored layout context
 * play no part in the order.
 */
package app.table;

import java.util.Comparator;

import app.graph.support.Doubles;

class PositionComparator implements Comparator {

    PositionComparator(LayoutContext context) {
        this.context = context;
    }

    /**
     * Both arguments must be ShapeNode instances; any other type makes the casts throw
     * ClassCastException.
     */
    public int compare(Object first, Object second) {
        ShapeNode a = (ShapeNode)first;
        ShapeNode b = (ShapeNode)second;
        return Doubles.compare(a.getX(), b.getX());
    }

    private final LayoutContext context;
}
