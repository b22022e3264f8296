package app.editor;

import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * An editor made of other editors: committing or resetting it does so to each of them.
 */
abstract class CompositeEditor implements NodeContainer {

    private final List children;

    CompositeEditor() {
        // Only the list's initial capacity; it grows as editors are added.
        this(4);
    }

    CompositeEditor(int capacity) {
        children = new ArrayList(capacity);
    }

    void addEditor(Node2 child) {
        children.add(child);
    }

    void clearRows() {
        children.clear();
    }

    public int getChildCount() {
        return children.size();
    }

    public Node2 getChild(int index) {
        return (Node2) children.get(index);
    }

    public Iterator childIterator() {
        return children.iterator();
    }

    public void commit() {
        // Children commit in the order they were added.
        for (int i = 0; i < children.size(); i++) {
            getChild(i).commit();
        }
    }

    public void resetFromItem() {
        for (int i = 0; i < children.size(); i++) {
            getChild(i).resetFromItem();
        }
    }

    /**
     * Listens to the property of the item of each item editor in this editor.
     */
    void addListener(final String key, final PropertyChangeListener listener) {
        // Reaches Editable descendants at any depth, not just direct children.
        apply(this, new ItemAction() {
            void apply(Editable item) {
                item.getItem().addPropertyChangeListener(key, listener);
            }
        });
    }

    /**
     * Enables or disables every item editor whose item is editable.
     */
    static void applyEditable(boolean flag, NodeContainer node) {
        apply(node, new ItemEnabler(flag));
    }

    /**
     * Enables or disables the items of every item editor.
     */
    static void applyEnabled(final boolean flag, NodeContainer node) {
        apply(node, new ItemAction() {
            void apply(Editable item) {
                item.getItem().setEnabled(flag);
            }
        });
    }

    /**
     * Shows or hides every item editor whose item is editable.
     */
    static void applyVisible(boolean flag, NodeContainer node) {
        apply(node, new ItemSelector(flag));
    }

    static void apply(NodeContainer node, ItemAction action) {
        for (int i = 0; i < node.getChildCount(); i++) {
            Node2 child = node.getChild(i);
            // A child that is both Editable and a NodeContainer gets the action, then its
            // descendants do.
            if (child instanceof Editable) {
                action.apply((Editable) child);
            }
            if (child instanceof NodeContainer) {
                apply((NodeContainer) child, action);
            }
        }
    }
}
