/*
 * Walks a KeyMap through the inherited ListCursor links and returns each value cast to GraphNode.
 */
package app.treemap;

/**
 *  Cursor over a {@link KeyMap}, whose values are nodes.
 */

class KeyCursor extends ListCursor implements Cursor2 {

    private final KeyMap keyMap;

    KeyCursor(KeyMap keyMap) {
        super(keyMap);
        this.keyMap = keyMap;
    }

    public GraphNode getOwner() {
        return (GraphNode) getValue();
    }

    /**
     * Wraps around: stepping past the tail nulls the link, so the cursor restarts at the head; an
     * empty list stays null.
     */
    public void advanceOrReset() {
        advance();
        if (!hasNode()) {
            resetToHead();
        }
    }

    public void retreatOrTail() {
        retreat();
        if (!hasNode()) {
            resetToTail();
        }
    }
}
