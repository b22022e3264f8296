package app.editor;

/**
 * Visits the editors of a registry.
 */
interface NodeVisitor {

    /**
     * addBindingListener uses this to bind each editor already registered.
     */
    void visit(Node2 node);
}
