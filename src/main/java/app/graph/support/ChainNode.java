package app.graph.support;

/**
 * One link of a {@link ChainedMap}: its key and value and its neighbours in insertion order.
 */
final class ChainNode {
    /**
     * The key is final because it is also the hash key; only the value changes when the key is put
     * again, and the links are null at the ends.
     */
    final Object key;
    Object value;
    ChainNode previous;
    ChainNode next;

    ChainNode(Object key, Object value) {
        this.key = key;
        this.value = value;
    }
}
