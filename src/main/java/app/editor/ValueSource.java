package app.editor;

/**
 * Supplies a single current value on demand.
 */
public interface ValueSource {

	Object getValue();

	/**
	 * Returns the value it was created with.
	 */
	Object getInitialValue();
}
