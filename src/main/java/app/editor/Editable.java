package app.editor;

/**
 * The editor of one option item. It keeps its own value, enabled state and undefined state until
 * it commits them to the item; with auto-commit each change goes to the item at once, and with
 * auto-adopt each change of the item comes to the editor at once.
 */
public interface Editable extends Node2 {

    OptionItem getItem();

    /**
     * The editor's value, which may differ from the item's until it is committed.
     */
    Object getValue();

    void setValue(Object value);

    boolean isEnabled();

    void setEnabled(boolean enabled);

    boolean isValueUndefined();

    void setValueUndefined(boolean undefined);

    /**
     * Tells whether the user may change the value.
     */
    boolean isEditable();

    void setEditorVisible(boolean visible);

    boolean isAutoCommit();

    void setAutoCommit(boolean autoCommit);

    boolean isAutoAdopt();

    void setAutoAdopt(boolean autoAdopt);

    /**
     * Shows the value the item was created with.
     *
     * @throws UnsupportedOperationException if the item keeps no initial value
     */
    void restoreInitialValue();
}
