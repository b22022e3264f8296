package app.editor;

import javax.swing.JComponent;

/**
 * What a colour chooser opened over a component edits: the item, and the component it was opened
 * for.
 */
final class EditorClientProperty {

    final OptionItem item;
    /**
     * Both fields are fixed at construction, and nothing here checks them for null.
     */
    final JComponent component;

    EditorClientProperty(OptionItem item, JComponent component) {
        this.item = item;
        this.component = component;
    }
}
