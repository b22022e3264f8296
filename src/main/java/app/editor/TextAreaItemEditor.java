/*
 * Item editor that wraps a word-wrapping JTextArea in a scroll pane and hands the text area to
 * ComponentEditorBase. The public constructors size the area from the item and options, then set
 * editability and an optional font size. The scroll pane, not the text area, is the component
 * returned for layout.
 */
package app.editor;

import java.awt.Color;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * A editor for comments can be multi line. It uses internally a
 * {@link JTextArea} as editor component.
 */
class TextAreaItemEditor extends ComponentEditorBase {
    private JScrollPane scrollPane;

    public TextAreaItemEditor(OptionItem item, Map options) {
        this(item, options, true);
    }

    public TextAreaItemEditor(OptionItem item, Map options, boolean editable) {
        // rowCount and columnCount work out the area's size from the item and options.
        this(item, options, new JTextArea(rowCount(item, options), columnCount(item, options)));
        textComponent.setEditable(editable);
        // A read-only area gets a null background, so AWT reports its parent's background instead.
        if (!editable)
            textComponent.setBackground(null);
        Object fontSize = item.getProperty("CommentOptionItem.fontSize");
        // Only a Number property changes the font; for example, 11 derives an 11-point copy of the
        // current font.
        if (fontSize instanceof Number)
            textComponent.setFont(textComponent.getFont().deriveFont(((Number) fontSize).floatValue()));
    }

    TextAreaItemEditor(OptionItem item, Map options, JTextArea textArea) {
        super(item, options, textArea);
        textArea.setLineWrap(true);
        textArea.setWrapStyleWord(true);
        this.scrollPane = new JScrollPane(textArea);
        setEnabled(item.isEnabled());
    }

    /**
     * Picks the background for the given enabled state from the look-and-feel's TextArea keys.
     */
    Color getBackgroundColor(boolean enabled) {
        return enabled ? UIColors.getColor("TextArea.background") : UIColors.getColor("TextArea.inactiveBackground");
    }

    public JComponent getComponent() {
        return scrollPane;
    }
}
