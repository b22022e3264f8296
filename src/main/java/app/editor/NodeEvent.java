package app.editor;

import java.util.EventObject;

/**
 * An editor added to or removed from a registry.
 */
class NodeEvent extends EventObject {

    private final Node2 node;

    NodeEvent(Object source, Node2 node) {
        super(source);
        this.node = node;
    }

    /**
     * The editor that was added or removed. The event's source is the registry.
     */
    Node2 getNode() {
        return node;
    }
}
