package app.table;

import app.treemap.ListLink;

/**
 * Bends go where they are asked to go.
 */
final class DefaultBendHandler implements BendHandler {

    public void insertBend(Label2 realizer, NodeList2 bends, BendImpl bend, BendImpl ref, int dir) {
        // When there is no reference bend, cell is null.
        ListLink cell = ref == null ? null : bends.findCell(ref);
        // A dir of 0 inserts before the reference, or first when there is none. Any other value
        // inserts after it and passes the cell, even a null one.
        if (dir == 0) {
            if (cell == null) {
                bends.addFirst(bend);
            } else {
                bends.insertBefore(bend, cell);
            }
        } else {
            bends.insertAfter(bend, cell);
        }
    }

    public void removeBend(Label2 realizer, NodeList2 bends, BendImpl bend) {
        bends.remove(bend);
    }
}
