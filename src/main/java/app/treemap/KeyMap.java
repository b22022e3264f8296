package app.treemap;

/**
 * List of nodes.
 */
public class KeyMap extends LinkedMap {

    public KeyMap() {
    }

    public KeyMap(GraphNode node) {
        add(node);
    }

    /**
     * Holds the nodes of the cursor.
     */
    public KeyMap(Cursor2 nodes) {
        // Starts at the cursor's current position and leaves the cursor past its end.
        for (; nodes.hasNode(); nodes.advance()) {
            add(nodes.getOwner());
        }
    }

    /**
     * Holds the nodes of the cursor for which the predicate answers true.
     */
    public KeyMap(Cursor2 nodes, Handle predicate) {
        for (; nodes.hasNode(); nodes.advance()) {
            // The predicate gets the node itself as its key.
            if (predicate.getBool(nodes.getOwner())) {
                add(nodes.getOwner());
            }
        }
    }

    public Cursor2 nodes() {
        return new KeyCursor(this);
    }
}
