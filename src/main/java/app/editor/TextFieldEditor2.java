package app.editor;

import app.table.ConstantTable2;

import java.awt.Color;
import java.util.Map;

import javax.swing.JTextField;

/**
 * TextFieldEditor2 is an Editor implementation that edits the value of an
 * OptionItem using a JTextField.
 */
class TextFieldEditor2 extends ComponentEditorBase {

	
	private static final long decryptionKey = ConstantTable2.merge(6955864390005232932L,-6250828205618765155L,null).advance(137677177369023L);
	/**
	 * Creates a TextFieldEditor2 for a specific OptionItem.
	 */
	public TextFieldEditor2(OptionItem item, Map items) {
		// The initial text is computed from the item before the field exists, because the call to
		// this(...) must come first.
		this(item, items, new JTextField(initialText(item, items)));
	}
	

	/**
	 * Creates a TextFieldEditor2 for a specific OptionItem, using a specific
	 * JTextField as its component.
	 */
	TextFieldEditor2(OptionItem item, Map items,
			JTextField field) {
		// Create the superclass
		super(item, items, field);

		// Add a key listener to the text field
		field.addKeyListener(new KeyHandler(this));
	}

	/**
	 * @see ComponentEditorBase#commitText()
	 */
	@Override
	protected void commitText() {
		// Apply the text of the field
		updateValue(textComponent.getText(), true);
	}
	

	/**
	 * @see ComponentEditorBase#getBackgroundColor(boolean)
	 */
	@Override
	Color getBackgroundColor(boolean isEnabled) {
		// Check if it is enabled
		final long key=decryptionKey^0x7a5bc82a848cL;
		// Enabled and disabled states take separate text-field colors from UIColors.
		return isEnabled ? UIColors.getColor(
				("TextField.background")
				) :
							UIColors.getColor(
									("TextField.inactiveBackground"));
	}
}
