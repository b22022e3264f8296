/*
 * Passes each action event on as a commitText call to the SliderField2 it was built with.
 */
package app.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ForwardingActionListener implements ActionListener {

	private final SliderField2 target;

	ForwardingActionListener(SliderField2 target) {
		this.target = target;
	}

	public void actionPerformed(ActionEvent ev) {
		target.commitText();
	}
}
