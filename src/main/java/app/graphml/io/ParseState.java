/*
 * Holds the value, DOM node and found flag of one parse pass, read and written only through static
 * helpers that take the instance.
 */
package app.graphml.io;

import org.w3c.dom.Node;

class ParseState {
    private Object value;
    private Node node;
    private boolean found;

    private ParseState() {
    }

    static boolean isFound(ParseState parseState) {
        return parseState.found;
    }

    static Node getNode(ParseState parseState) {
        return parseState.node;
    }

    /**
     * Returns the value just stored so the call can sit inside an expression; setFound and setNode
     * follow the same pattern.
     */
    static Object setValue(ParseState parseState, Object object) {
        parseState.value = object;

        return object;
    }

    static boolean setFound(ParseState parseState, boolean b) {
        parseState.found = b;

        return b;
    }

    static Object getValue(ParseState parseState) {
        return parseState.value;
    }

    /**
     * The slot argument is never read; it only exposes the private constructor.
     */
    ParseState(ReservedSlot resourceFactory) {
        this();
    }

    static Node setNode(ParseState parseState, Node n) {
        parseState.node = n;

        return n;
    }
}
