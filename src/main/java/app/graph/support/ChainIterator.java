/*
 * Walks a ChainedMap's nodes, starting after the given node, and yields each node's value; remove
 * deletes the node just before the cursor.
 */
package app.graph.support;

import java.util.Iterator;

class ChainIterator implements Iterator {

    private ChainNode current;
    private final ChainedMap map;

    public ChainIterator(ChainedMap map, ChainNode begin ) {
        this.map = map;
        // Iteration starts after begin, not at it.
        this.current = map.nextNode(begin);
    }

    public boolean hasNext() {
        return current != null;
    }

    public Object next() {
        Object r = current.value;
        current = map.nextNode(current);
        return r;
    }

    public void remove() {
        map.removeNode(map.previousNode(current));
    }
}
