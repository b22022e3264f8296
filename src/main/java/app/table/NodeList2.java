/*
 * Linked list of an edge's bends, with the first bend returned as a BendImpl and a bend cursor
 * provided through LabelNodeAdapter.
 */
package app.table;

import app.treemap.LinkedMap;

public class NodeList2 extends LinkedMap {
    
    public NodeList2() {
    }

    
    public NodeList2(BendCursorImpl cursor) {
        super(cursor);
    }


    
    public BendImpl firstBend() {
        return (BendImpl) first();
    }


    
    public BendCursorImpl bendCursor() {
        return new LabelNodeAdapter(this);
    }
}
