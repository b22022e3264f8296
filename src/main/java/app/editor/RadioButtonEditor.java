/*
 * Builds a radio button for one enum value of an EnumEditor, with its label looked up in the
 * resource registry under a key made from the item's context and label.
 */
package app.editor;

import app.graph.support.ConverterFactory;
import app.graph.support.Converter;

import javax.swing.JRadioButton;

class RadioButtonEditor implements RadioButtonFactory {

	private Resources registry;

	private Converter formatter;

	private final String keyPrefix;

	private final EnumEditor enumEditor;

	public RadioButtonEditor(EnumEditor enumEditor, Resources editorRegistry) {
		this.enumEditor = enumEditor;
		registry = editorRegistry;
		formatter = ConverterFactory.getInstance();
		Object contextKey = enumEditor.item.getProperty(OptionItem.contextKey);
		// E.g. context key ctx and label Size give ctx.Size.VALUE., so value LARGE is looked up as
		// ctx.Size.VALUE.LARGE.
		keyPrefix = (contextKey != null ? contextKey.toString() + "." : "") + enumEditor.item.getLabel() + ".VALUE.";
	}

	public JRadioButton createRadioButton(Object value) {
		String label;
		// The undefined marker gets an empty label; a null value or a missing registry falls back
		// to the converter, which formats null as type Object.
		if (value == OptionItem.undefinedValue) {
			label = "";
		} else if (value != null && registry != null) {
			label = registry.getString(keyPrefix + value.toString());
		} else {
			Converter clazz = formatter;
			Class formatterClass = value != null ? value.getClass()
					: EnumEditor.objectClass == null ? EnumEditor.objectClass = EnumEditor.loadClass("java.lang.Object")
							: EnumEditor.objectClass;
			label = clazz.format(value, formatterClass);
		}

		return new JRadioButton(label);
	}
}
