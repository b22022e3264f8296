package app.editor;

import app.graph.support.Converter;

/**
 * Keeps the slider, the text field and the value of a slider editor in step. A new value comes
 * from one of them and is passed on to the other two.
 */
abstract class NumberBinding {

    /** The new value comes from the slider. */
    static final byte FROM_SLIDER = 0;
    /** The new value comes from the text field. */
    static final byte FROM_TEXT = 1;
    /** The new value comes from the editor. */
    static final byte FROM_EDITOR = 2;

    private final NumberSliderEditor editor;

    NumberBinding(NumberSliderEditor editor) {
        this.editor = editor;
    }

    abstract Converter getFormat();

    /**
     * Moves the slider to the value.
     */
    abstract void applyValue(Number value);

    /**
     * Returns the value at the slider's position.
     */
    abstract Number getValue();

    /**
     * Reads the text field, writes it back in its canonical form and returns its value.
     */
    abstract Number commitText();

    /**
     * Sets the slider's range and labels and shows the value.
     */
    abstract void setValueOnly(Number value);

    /**
     * Shows the value in the text field.
     */
    void updateDisplay(Number value) {
        // value must not be null, because its class picks the format.
        NumberSliderEditor.getTextField(editor).setText(getFormat().format(value, value.getClass()));
    }

    void setValue(Number value, byte source) {
        // The source of the value is never written back, so a change cannot loop. Example:
        // FROM_TEXT moves the slider and sets the editor, and leaves the text alone.
        if (source != FROM_SLIDER) {
            applyValue(value);
        }
        if (source != FROM_TEXT) {
            updateDisplay(value);
        }
        if (source != FROM_EDITOR) {
            // The undefined state is cleared before the value is set, so the editor shows a
            // defined value.
            editor.setValueUndefined(false);
            editor.setValue(value);
        }
    }
}
