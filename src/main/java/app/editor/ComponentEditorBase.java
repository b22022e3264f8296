package app.editor;

import app.graph.support.Converter;
import app.graph.support.ConverterFactory;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

/**
 * An item editor that shows its value as text in a text component. Typed text becomes the value
 * when it is committed: on Enter, on Ctrl+Enter, when the component loses focus, or when the
 * editor commits to the item. The formatter that turns values into text and back is the one in the
 * options or on the item under StringOptionItem.CONVERTER_PROPERTY_NAME, else the default
 * converter.
 */
abstract class ComponentEditorBase extends ValueEditorBase {

    /** Option and item property: the name of the font the text is shown in. */
    static final String FONT_NAME_KEY = "ItemEditor.fontName";

    final JTextComponent textComponent;
    private Converter formatter;

    ComponentEditorBase(OptionItem item, Map options, JTextComponent component) {
        super(item);
        textComponent = component;
        // The formatter must be set before initEditor and setText, since format uses it.
        formatter = formatterFor(item, options);
        // Called from this constructor, so a subclass override runs before the subclass's own
        // fields are set.
        initEditor(item, options);
        textComponent.setText(format(value));
        // Only one of the two focus listeners is added.
        if (Boolean.TRUE.equals(option(item, options, "ItemEditor.selectTextOnFocusGained"))) {
            FocusSelectAllListener listener = new FocusSelectAllListener(this);
            textComponent.addFocusListener(listener);
            textComponent.addMouseListener(listener);
        } else {
            textComponent.addFocusListener(new FocusLostAdapter(this));
        }
        textComponent.addKeyListener(new CtrlEnterListener(this));
        // Both calls get the component's font from before updateFont changes it.
        item.addPropertyChangeListener(FONT_NAME_KEY, new FontSyncListener(textComponent, textComponent.getFont()));
        UIColors.updateFont(textComponent, item.getProperty(FONT_NAME_KEY), textComponent.getFont());
        textComponent.setEnabled(item.isEnabled());
        textComponent.setBackground(getBackgroundColor(item.isEnabled()));
        setValueUndefined(item.isValueUndefined());
    }

    /**
     * Builds what surrounds the text component; called while this editor is constructed.
     */
    void initEditor(OptionItem item, Map options) {
        textComponent.putClientProperty("DefaultEditorFactory.editor", this);
    }

    /**
     * Makes the text shown the value.
     */
    protected void commitText() {
        updateValue(textComponent.getText(), true);
    }

    abstract Color getBackgroundColor(boolean enabled);

    static String initialText(OptionItem item, Map options) {
        Object v = item.getValue();
        // A null value is formatted as an Object, and null text becomes "".
        String text = formatterFor(item, options).format(v, v != null ? v.getClass() : Object.class);
        return text != null ? text : "";
    }

    /**
     * The number of rows of a text area: the item's StringOptionItem.ROWS_KEY, at least 2.
     */
    static int rowCount(OptionItem item, Map options) {
        Object rows = option(item, options, StringOptionItem.ROWS_KEY);
        // An Integer below 2 is raised to 2. Anything else, a Long included, gives 3.
        return rows instanceof Integer ? Math.max(2, ((Integer) rows).intValue()) : 3;
    }

    static int columnCount(OptionItem item, Map options) {
        Object columns = option(item, options, StringOptionItem.COLUMNS_KEY);
        // Any Integer is taken as it is, with no minimum; otherwise 20.
        return columns instanceof Integer ? ((Integer) columns).intValue() : 20;
    }

    /**
     * An option's value comes from the options if they hold it, else from the item.
     */
    private static Object option(OptionItem item, Map options, String key) {
        // containsKey means an option mapped to null hides the item's property and yields null.
        return options != null && options.containsKey(key) ? options.get(key) : item.getProperty(key);
    }

    private static Converter formatterFor(OptionItem item, Map options) {
        // The options or item property come first, then the item's own converter, then the
        // default.
        Object f = option(item, options, StringOptionItem.CONVERTER_PROPERTY_NAME);
        if (f instanceof Converter) {
            return (Converter) f;
        }
        if (item instanceof StringOptionItem && ((StringOptionItem) item).getConverter() != null) {
            return ((StringOptionItem) item).getConverter();
        }
        return ConverterFactory.getInstance();
    }

    public void setFormatter(Converter converter) {
        formatter = converter;
        // The value is shown again at once in the new format.
        textComponent.setText(format(value));
    }

    private String format(Object v) {
        String text = formatter.format(v, v != null ? v.getClass() : Object.class);
        return text != null ? text : "";
    }

    /**
     * Reads the text as the value; text that cannot be read is replaced by the text of the value.
     *
     * @param fire whether listeners hear of the new value
     */
    void updateValue(String text, boolean fire) {
        Object newValue;
        try {
            // Text is parsed as the item's class type, not as the class of the current value.
            newValue = formatter.parse(text, item.getClassType());
        } catch (RuntimeException e) {
            // On a failed parse the typed text is dropped. The value and undefined state stay, and
            // no exception escapes.
            textComponent.setText(format(value));
            return;
        }
        // The value is defined before listeners hear of it.
        setValueUndefined(false);
        if (fire) {
            setValue(newValue);
        } else {
            // The value is stored without setValue, so nobody is told.
            value = newValue;
        }
    }

    /**
     * Tells whether the text shown is not the text of the value, as when text has been typed.
     */
    boolean isEditing() {
        // Blank text over an undefined value is not editing. Any other difference from the
        // formatted value, even whitespace, is.
        return !(undefined && textComponent.getText().length() == 0)
                && !textComponent.getText().equals(format(value));
    }

    /**
     * Ending the editing shows the text of the value again.
     */
    void setEditing(boolean flag) {
        if (!flag) {
            textComponent.setText(format(value));
        }
    }

    static void onFocusLost(ComponentEditorBase editor, FocusEvent e) {
        // A temporary focus loss does not commit.
        if (!e.isTemporary() && editor.isEditing()) {
            editor.commitText();
        }
    }

    /**
     * Makes typed text the value first.
     */
    public void commit() {
        // Typed text must become the value before super.commit writes the value to the item.
        if (isEditing()) {
            commitText();
        }
        super.commit();
    }

    public boolean isEnabled() {
        return textComponent.isEnabled();
    }

    public void setEnabled(boolean flag) {
        boolean old = textComponent.isEnabled();
        // Setting the same state fires nothing.
        if (old != flag) {
            textComponent.setEnabled(flag);
            textComponent.setBackground(getBackgroundColor(flag));
            fireEnabledChange(old, flag);
        }
    }

    /**
     * An undefined value shows no text on the undefined background.
     */
    void showValue() {
        textComponent.setText(undefined ? "" : format(value));
        // The undefined background is used whether or not the editor is enabled.
        textComponent.setBackground(undefined ? UIColors.getUndefinedBackground() : getBackgroundColor(isEnabled()));
    }

    public JComponent getComponent() {
        return textComponent;
    }
}
