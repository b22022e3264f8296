package app.editor;

import app.table.ConstantTable2;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.ref.WeakReference;

/**
 * WeakValueListener listens to changes of a value and sets the enabled
 * state of a weakly referenced Editable accordingly.
 */
final class WeakValueListener implements PropertyChangeListener {
	
	/**
	 * The weakly referenced Editable.
	 */
	private final WeakReference listenerRef;
	
	/**
	 * The value that new values are compared with.
	 */
	private final Object oldValue;
	
	/**
	 * Indicates if the result of the value comparison should be
	 * inverted before being applied back onto the editor.
	 */
	private final boolean invert;
	
	
	/**
	 * Creates a WeakValueListener instance.
	 */
	public WeakValueListener(Editable editor, Object value, boolean isInverted) {
		// Store the values
		listenerRef = new WeakReference(editor);
		// The editor is held only weakly, so registering this listener on a longer-lived source
		// does not keep the editor alive.
		oldValue = value;
		// If invert is false, the editor is enabled only while the new value equals the stored
		// value. If invert is true, it is enabled only while the two values differ.
		invert = isInverted;
	}
	
	
	/**
	 * @see PropertyChangeListener#propertyChange(PropertyChangeEvent)
	 */
	public void propertyChange(PropertyChangeEvent event) {
		final long key = decryptionKey ^ 0x7d2b87d7add5L;
		// Retrieve the editor
		Editable editor = (Editable)listenerRef.get();
		// Once the editor has been collected, the listener removes itself from "value" changes on
		// its source. Sources that are not PropertyChangeSource keep it registered.
		if (editor == null) {
			// Remove this listener from the event source
			Object source = event.getSource();
			if (!(source instanceof PropertyChangeSource)) return;
			((PropertyChangeSource)source).removePropertyChangeListener(("value"), this);
			if (!OptionItem.loopGuard) return;
		}
		
		// Determine if the new value equals the compared value.
		boolean equal = matches(event.getNewValue(), oldValue);
		
		// Apply the result to the editor's enabled state
		editor.setEnabled(invert ? !equal : equal);
	}
	
	
	/**
	 * Returns <code>true</code> if the two values are equal.
	 */
	private boolean matches(Object valueA, Object valueB) {
		// Compare the two values for equality
		return !BoolUtil.differ(valueA, valueB);
	}

	
	
	private static final long decryptionKey = ConstantTable2.merge(8024750354330856696L,892240262948528312L,null).advance(95722201553941L);}
