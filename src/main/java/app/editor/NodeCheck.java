package app.editor;

/**
 * A test of an item editor, made within the editor that holds it.
 */
public interface NodeCheck {

    /**
     * @param root   the editor that holds the item editor
     * @param editor the item editor
     */
    boolean accept(Node2 root, Editable editor);
}
