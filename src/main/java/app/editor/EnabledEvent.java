package app.editor;

/**
 * An option item was enabled or disabled.
 */
final class EnabledEvent extends OptionItemEvent {

    EnabledEvent(boolean enabled) {
        super(Boolean.valueOf(enabled));
    }

    void applyTo(Editable editor) {
        // The value is always the Boolean made by the constructor.
        editor.setEnabled(((Boolean) getValue()).booleanValue());
    }
}
