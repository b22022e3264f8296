package app.graph.support;

/**
 * A key made of two parts, equal to every other key with equal parts: a group id derived from
 * another under a prefix, or the group of the edges that meet at one point of a node. The second
 * part is kept as {@link #original}.
 */
public final class NodeKeys {

    public final Object prefix;

    public final Object original;

    /**
     * Keys are made only through the two factories below.
     */
    private NodeKeys(Object prefix, Object original) {
        this.prefix = prefix;
        this.original = original;
    }

    /**
     * A key for the given id that differs from the id itself and from keys under other prefixes.
     */
    public static NodeKeys derive(String prefix, Object original) {
        // derive("a", x) equals derive("a", x) but neither x nor derive("b", x); a derived key and
        // a group key with equal parts are equal too.
        return new NodeKeys(prefix, original);
    }

    /**
     * The key of the edges that end at the given point of the given node.
     */
    public static NodeKeys groupKey(Object node, Object point) {
        return new NodeKeys(node, point);
    }

    public boolean equals(Object other) {
        if (!(other instanceof NodeKeys)) {
            return false;
        }
        NodeKeys key = (NodeKeys) other;
        // The prefix must be non-null, since equals and hashCode call it; original may be null.
        return prefix.equals(key.prefix) && (original == null ? key.original == null : original.equals(key.original));
    }

    public int hashCode() {
        // Equal parts give equal hashes, as equals requires.
        return prefix.hashCode() * 31 + (original == null ? 0 : original.hashCode());
    }
}
