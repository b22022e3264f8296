package app.editor;

/**
 * An object whose value can be set back to its initial state.
 */
public interface Resettable {

    void resetValue();
}
