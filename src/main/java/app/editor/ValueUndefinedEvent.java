package app.editor;

/**
 * An option item's value became undefined or defined.
 */
final class ValueUndefinedEvent extends OptionItemEvent {

    ValueUndefinedEvent(boolean undefined) {
        super(Boolean.valueOf(undefined));
    }

    /**
     * The constructor only ever stores a Boolean, so this cast holds.
     */
    void applyTo(Editable editor) {
        editor.setValueUndefined(((Boolean) getValue()).booleanValue());
    }
}
