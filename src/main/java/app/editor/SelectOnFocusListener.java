/*
 * Selects all text of the editor's number field on focus gain unless a mouse press came first.
 * Each focus gain clears the press flag, so only that one focus is skipped.
 */
package app.editor;

import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;

class SelectOnFocusListener extends FieldListener {

	private boolean pressed;

	private final NumberSliderEditor numberEditor;

	public SelectOnFocusListener(NumberSliderEditor numberEditor) {
		super(numberEditor);
		this.numberEditor = numberEditor;
		pressed = false;
	}

	@Override
	public void focusGained(FocusEvent focusEvent) {
		if (!pressed) {
			NumberSliderEditor.getTextField(numberEditor).selectAll();
		}

		pressed = false;
	}

	@Override
	public void mousePressed(MouseEvent mouseEvent) {
		pressed = true;
	}
}
