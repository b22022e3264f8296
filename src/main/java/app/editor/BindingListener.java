package app.editor;

import java.util.Map;

/**
 * Binds the editors of an option handler to each other when an editor for the handler is made:
 * it is given the editor, then each item editor in it, then told that all have been given.
 */
interface BindingListener {

    /**
     * @param node   the editor made for the handler
     * @param lookup the item editors in it by their items
     */
    void bindNode(Node2 node, Map lookup);

    /**
     * Called once for each item editor, after bindNode.
     */
    void bindEditor(Editable editor);

    /**
     * Called last, once every editor has been given.
     */
    void finishBinding();
}
