package app.editor;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * Keys of the item properties that table cells read, and the parts that table cell editors are
 * built from.
 */
final class ResourceKeys {

    /** An item's own table cell renderer. */
    static final String CELL_RENDERER = "OptionItem.cellRenderer";
    /** An item's own table cell editor. */
    static final String CELL_EDITOR = "OptionItem.cellEditor";
    /** In the defaults of an editor: the editor is built for a table row. */
    static final String BROWSE_KEY = "ItemEditor.tableRow";

    static Class objectClass;

    private ResourceKeys() {
    }

    /**
     * A missing class becomes an Error, so callers need no catch; only the message is kept.
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Makes a text field fit into a table cell: no border of its own.
     */
    static void prepareField(JTextField field) {
        // One pixel left and right and none above and below, so the text clears the cell edges and
        // fits the row height.
        field.setBorder(BorderFactory.createEmptyBorder(0, 1, 0, 1));
    }

    static JTextField createTextField() {
        JTextField field = new JTextField();
        prepareField(field);
        return field;
    }

    /**
     * Returns a small "..." button of the given height.
     */
    static AbstractButton createButton(int height) {
        JButton button = new JButton("...");
        // Narrow side margins keep the button small.
        button.setMargin(new Insets(0, 2, 0, 2));
        // Keeps the width the button wants for its "..." label but forces the row's height.
        button.setPreferredSize(new Dimension(button.getPreferredSize().width, height));
        return button;
    }

    /**
     * The component a dialog of a cell editor opens over: the table when there is one, else the
     * editor's own component.
     */
    static Component parentOf(OptionItem item, JTable table, Component editor) {
        return table != null ? table : editor;
    }
}
