package app.editor;

import javax.swing.JComponent;

/**
 * An editor: a component that shows values of option items, writes them to the items on commit
 * and reads them back from the items.
 */
public interface Node2 {

    /**
     * Returns the component that shows this editor.
     */
    JComponent getComponent();

    /**
     * Writes the values shown by this editor to the items.
     */
    void commit();

    /**
     * Shows the current values of the items again.
     */
    void resetFromItem();
}
