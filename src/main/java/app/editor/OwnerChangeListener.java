/*
 * While active, reacts to each change event by passing the slider editor's item adapter its own
 * current value, with a zero byte as the second argument, so the adapter applies its value again
 * after the owner changes.
 */
package app.editor;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class OwnerChangeListener extends ChangeHandlerBase implements ChangeListener {
    private final NumberSliderEditor editor;

    OwnerChangeListener(NumberSliderEditor editor) {
        this.editor = editor;
    }

    public void stateChanged(ChangeEvent ce) {
        // only react while this handler is active
        if (!isActive()) {
			return;
		}
        NumberSliderEditor.getItemAdapter(editor).setValue(NumberSliderEditor.getItemAdapter(editor).getValue(), (byte)0);
    }

}
