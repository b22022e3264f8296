package app.graph.support;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A map that keeps its entries chained in insertion order; its iterator gives the values in that
 * order and can remove them.
 */
final class ChainedMap {
    private final Map nodes = new HashMap();
    private ChainNode first;
    private ChainNode last;

    Object put(Object key, Object value) {
        // Putting an existing key again replaces its value in place, keeps its position in the
        // order and returns the old value.
        ChainNode node = (ChainNode) nodes.get(key);
        if (node != null) {
            Object old = node.value;
            node.value = value;
            return old;
        }
        node = new ChainNode(key, value);
        // New entries go at the tail; on an empty chain the node also becomes the first.
        node.previous = last;
        if (last == null) {
            first = node;
        } else {
            last.next = node;
        }
        last = node;
        nodes.put(key, node);
        return null;
    }

    /**
     * The values in insertion order.
     */
    Iterator values() {
        return new ChainIterator(this, null);
    }

    /**
     * The node after the given one; the first node for null.
     */
    ChainNode nextNode(ChainNode node) {
        return node == null ? first : node.next;
    }

    /**
     * The node before the given one; the last node for null.
     */
    ChainNode previousNode(ChainNode node) {
        return node == null ? last : node.previous;
    }

    /**
     * The node must belong to this map. Its own links are left as they are, so nextNode on the
     * removed node still gives its former successor.
     */
    void removeNode(ChainNode node) {
        if (node.previous == null) {
            first = node.next;
        } else {
            node.previous.next = node.next;
        }
        if (node.next == null) {
            last = node.previous;
        } else {
            node.next.previous = node.previous;
        }
        nodes.remove(node.key);
    }
}
