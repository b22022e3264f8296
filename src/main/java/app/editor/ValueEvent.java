package app.editor;

/**
 * The value of an option item changed.
 */
final class ValueEvent extends OptionItemEvent {

    ValueEvent(Object value) {
        super(value);
    }

    void applyTo(Editable editor) {
        // Hands the event's value to the editor through setValue.
        editor.setValue(getValue());
    }
}
