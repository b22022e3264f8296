package app.editor;

/**
 * A change of an option item's value, undefined state or enabled state.
 */
public abstract class OptionItemEvent {

    private final Object value;

    OptionItemEvent(Object value) {
        this.value = value;
    }

    /**
     * Returns the new value, or the new state as a Boolean.
     */
    public Object getValue() {
        return value;
    }

    /**
     * Shows the change in an editor of the item.
     */
    abstract void applyTo(Editable editor);
}
