package app.sweep;

/**
 * A node of a SplayTree: its key, its value and its two children.
 */
class SplayNode {

    private final double key;
    private final Object value;
    private SplayNode left;
    private SplayNode right;

    /**
     * The owner argument is not stored. Only key and value are kept, and both children start as
     * null.
     */
    SplayNode(Marker owner, double key, Object value) {
        this.key   = key;
        this.value = value;
    }

    static double key(SplayNode n) {
        return n.key;
    }

    static Object value(SplayNode n) {
        return n.value;
    }

    static SplayNode left(SplayNode n) {
        return n.left;
    }

    static SplayNode right(SplayNode n) {
        return n.right;
    }

    static void setLeft(SplayNode n, SplayNode child) {
        n.left = child;
    }

    static void setRight(SplayNode n, SplayNode child) {
        n.right = child;
    }
}
