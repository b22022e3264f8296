package app.editor;

/**
 * Hears editors being added to or removed from a registry.
 */
interface NodeListener {

    void nodeAdded(NodeEvent event);

    void nodeRemoved(NodeEvent event);
}
