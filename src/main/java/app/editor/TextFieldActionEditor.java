package app.editor;

import java.awt.event.ActionListener;
import java.util.Map;

import javax.swing.JTextField;

/**
 * TextFieldActionEditor is an Editor implementation that invokes an
 * action when the user presses the return key.
 */
class TextFieldActionEditor extends TextFieldEditor
{
	
	/**
	 * Creates a TextFieldActionEditor for a specific OptionItem.
	 */
	TextFieldActionEditor(OptionItem item, Map items) {
		// Create the superclass
		super(item, items, new JTextField(5));
		
		// Add the action listener
		editorWrapper.addActionListener(createActionListener());
	}
	

	/**
	 * Creates the listener invoked when the user presses the return key.
	 */
	protected ActionListener createActionListener() {
		// Return a file browse listener
		return new FileBrowseListener(this);
	}
}
