/*
 * Maps an option item to a Swing editor by testing its concrete type in a fixed order. For several
 * types it reads item properties, or a defaults map from the caller, to pick a variant.
 * Group-level editing builds a TabbedEditorPanel and registers it with the parameter set. The
 * registry field holds the Resources handed to editors; when it is unset, it is borrowed from the
 * loader only while the panel is built. Each item editor is added as a listener on its item before
 * it is returned.
 */
package app.editor;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.swing.JPasswordField;

public class DefaultEditorFactory implements ModelLookup, ComponentFactory {

	/**
	 * Resources passed to the editors this factory creates; may be null between panel builds.
	 */
	private Resources registry;

	public static final String ENUM_ALIGNMENT_KEY = "DefaultEditorFactory.enumAlignment";

	public static final String ENUM_STYLE_KEY = "DefaultEditorFactory.enumStyle";

	public static final String STRING_STYLE_KEY = "DefaultEditorFactory.stringStyle";

	public static final String CONTROLLER_ID_KEY = "DefaultEditorFactory.controllerId";

	public static final String MAX_VALUE_LABEL_KEY = "DefaultEditorFactory.maxValueLabelText";

	public static final String MIN_VALUE_LABEL_KEY = "DefaultEditorFactory.minValueLabelText";

	private static final String STRING_EDITABLE_KEY = "DefaultEditorFactory.stringEditable";

	public static final String FILL_SPACE_WEIGHT_KEY = "DefaultEditorFactory.fillSpaceWeight";

	public static final String CARD_ID_KEY = "DefaultEditorFactory.cardId";

	public static final Object ENUM_STYLE_ALT = Sentinel.secondary;

	public static final Object ENUM_STYLE_NORMAL = Sentinel.primary;

	public static final Object STRING_STYLE_NORMAL = Sentinel.primary;

	public static final Object STRING_STYLE_ALT = Sentinel.secondary;

	public static final Object ALIGN_FIRST = EnumEditor.ALIGN_FIRST;

	public static final Object ALIGN_SECOND = EnumEditor.ALIGN_SECOND;

	public Resources getRegistry() {
		return registry;
	}

	public void setRegistry(Resources value) {
		registry = value;
	}

	public Node2 createEditor(ParameterSet loader) {
		return createEditor(loader, (Map) null);
	}

	public Node2 createEditor(ParameterSet loader, Map defaults) {
		TabbedEditorPanel tabs;
		// Without a registry, the loader's resources are installed only for the build, and the
		// finally block clears them even if construction throws, so the factory does not keep
		// them.
		if (getRegistry() == null) {
			setRegistry(loader.getResources());
			try {
				tabs = new TabbedEditorPanel(loader, this);
			} finally {
				setRegistry((Resources) null);
			}
		} else {
			tabs = new TabbedEditorPanel(loader, this);
		}

		loader.register(tabs);
		return tabs;
	}

	public Editable createEditor(OptionItem item) {
		return createEditor(item, (Map) null);
	}

	/**
	 * Order matters: an item that matches several types gets the editor of the first test it
	 * passes.
	 */
	public Editable createEditor(OptionItem item, Map defaults) {
		Editable editor = null;
		if (item instanceof BoolItem) {
			editor = new CheckBoxEditor(item);
		} else if (item instanceof ColorItem) {
			Object textEntry = defaults == null ? null
					: defaults.get("ColorOptionItem.ATTRIBUTE_ALLOW_TEXT_INPUT");
			// A non-null entry in defaults overrides the item's own property: a Boolean.FALSE in
			// defaults selects the colour button even when the item says TRUE.
			if (textEntry != null
					? Boolean.TRUE.equals(textEntry)
					: Boolean.TRUE.equals(item.getProperty("ColorOptionItem.ATTRIBUTE_ALLOW_TEXT_INPUT"))) {
				editor = PopupEditorBase.create((ColorItem) item, getRegistry());
			} else {
				editor = new ColorButtonEditor((ColorItem) item, getRegistry());
			}
		} else if (item instanceof ImageOptionItem) {
			editor = new IconOptionEditor((ImageOptionItem) item, getRegistry());
		} else if (item instanceof GroupItem) {
			editor = new GroupEditor((GroupItem) item, getRegistry());
		} else if (item instanceof ComponentItem) {
			editor = new ComponentValue((ComponentItem) item);
		} else if (item instanceof DoubleItem) {
			Object min = item.getProperty(DoubleItem.MIN_KEY);
			Object max = item.getProperty(DoubleItem.MAX_KEY);
			// Both bounds as Double give a slider, exactly one gives a range editor, and neither
			// gives a formatted text field; e.g. MIN_KEY 0.0 with no MAX_KEY goes to createDouble.
			if (min instanceof Double && max instanceof Double) {
				editor = NumberSliderEditor.create((DoubleItem) item, defaults, getRegistry());
			} else if (min instanceof Double || max instanceof Double) {
				editor = RangeEditorFactory.createDouble(item, defaults);
			} else {
				// LOCALE_KEY must hold a Locale or null, or the cast throws ClassCastException.
				Locale locale = (Locale) item.getProperty(DoubleItem.LOCALE_KEY);
				NumberFormatter format = new NumberFormatter(locale);
				Object grouping = item.getProperty(DoubleItem.GROUPING_KEY);
				if (Boolean.TRUE.equals(grouping)) {
					format.setGrouping(true);
				}

				// The formatter key is put into the map only while the TextFieldEditor2 is built.
				// Afterwards the caller's defaults map gets its old entry back, or the key is
				// removed.
				Map formats = defaults != null ? defaults : new HashMap();
				PatternFormatter patternFormat = new PatternFormatter(locale, PatternFormatter.PATTERN,
						PatternFormatter.FORMAT);
				// containsKey is checked apart from get, so an existing entry mapped to null is
				// put back as null rather than removed.
				boolean formatted = formats.containsKey(StringOptionItem.CONVERTER_PROPERTY_NAME);
				Object previousFormat = formats.get(StringOptionItem.CONVERTER_PROPERTY_NAME);
				formats.put(StringOptionItem.CONVERTER_PROPERTY_NAME, patternFormat);
				TextFieldEditor2 editor1 = new TextFieldEditor2(item, formats);
				editor1.setFormatter(format);
				if (formatted) {
					formats.put(StringOptionItem.CONVERTER_PROPERTY_NAME, previousFormat);
				} else {
					formats.remove(StringOptionItem.CONVERTER_PROPERTY_NAME);
				}

				editor = editor1;
			}
		} else if (item instanceof IntItem) {
			Object min = item.getProperty(IntItem.MIN_KEY);
			Object max = item.getProperty(IntItem.MAX_KEY);
			if (min instanceof Integer && max instanceof Integer) {
				editor = NumberSliderEditor.create((IntItem) item, defaults, getRegistry());
			} else if (min instanceof Integer || max instanceof Integer) {
				editor = RangeEditorFactory.createInt(item, defaults);
			} else {
				TextFieldEditor2 textEditor = new TextFieldEditor2(item, defaults);
				IntFormatter format = new IntFormatter();
				Object grouping = item.getProperty(IntItem.GROUPING_KEY);
				if (Boolean.TRUE.equals(grouping)) {
					format.setGrouping(true);
				}

				textEditor.setFormatter(format);
				editor = textEditor;
			}
		} else if (item instanceof ChoiceItem) {
			// The false argument is the same flag that the string branch fills from
			// STRING_EDITABLE_KEY.
			editor = new TextAreaItemEditor(item, defaults, false);
		} else if (item instanceof FileOptionItem) {
			editor = new TextFieldActionEditor(item, defaults);
		} else if (item instanceof DirectoryOptionItem) {
			editor = new TextFieldActionEditor(item, defaults);
		} else if (item instanceof PasswordItem) {
			// The password field starts with the item's current value, which must be a String or
			// null.
			String text = (String) item.getValue();
			editor = new TextFieldEditor2(item, defaults, new JPasswordField(text));
		} else if (item instanceof StringOptionItem) {
			// ROWS_KEY gives the row count; when BROWSE_KEY is true in defaults, a non-null
			// TABLE_ROWS_KEY replaces it.
			Object values = item.getProperty(StringOptionItem.ROWS_KEY);
			if (defaults != null && toBoolean(defaults.get(ResourceKeys.BROWSE_KEY))) {
				Object itemStyle = item.getProperty(StringOptionItem.TABLE_ROWS_KEY);
				if (itemStyle != null) {
					values = itemStyle;
				}
			}

			Object itemStyle1 = item.getProperty(STRING_STYLE_KEY);
			// Editable unless the property is exactly Boolean.FALSE, so a missing property counts
			// as editable.
			boolean editable = !Boolean.FALSE.equals(item.getProperty(STRING_EDITABLE_KEY));
			// An explicit style wins over the row count; otherwise a count above one, e.g. 3,
			// gives a text area, while 1, null or a non-Integer gives a single-line field.
			if (STRING_STYLE_NORMAL.equals(itemStyle1)) {
				editor = new TextAreaItemEditor(item, defaults, editable);
			} else if (STRING_STYLE_ALT.equals(itemStyle1)) {
				editor = new TextFieldEditor2(item, defaults);
			} else if (values instanceof Integer && ((Integer) values).intValue() > 1) {
				editor = new TextAreaItemEditor(item, defaults, editable);
			} else {
				editor = new TextFieldEditor2(item, defaults);
			}
		} else if (item instanceof EditorProperty) {
			Object itemStyle = item.getProperty(ENUM_STYLE_KEY);
			if (ENUM_STYLE_NORMAL.equals(itemStyle)) {
				// The alignment is copied onto the item under EnumEditor's own key before the
				// editor is built; an unrecognised alignment leaves the item as it is.
				Object alignment = item.getProperty(ENUM_ALIGNMENT_KEY);
				if (ALIGN_FIRST.equals(alignment)) {
					item.setProperty(EnumEditor.ALIGNMENT_KEY, EnumEditor.ALIGN_FIRST);
				} else if (ALIGN_SECOND.equals(alignment)) {
					item.setProperty(EnumEditor.ALIGNMENT_KEY, EnumEditor.ALIGN_SECOND);
				}

				editor = new EnumEditor(item, getRegistry());
			} else {
				editor = new ArrayEditor(item, getRegistry());
			}
		} else {
			editor = new ProxyEditor(this, item);
		}

		item.addItemListener(editor);
		return editor;
	}

	protected Node2 createEditor(GroupItem source) {
		return new GroupEditor(source, this);
	}

	/**
	 * True only for Boolean.TRUE; null and non-Boolean values give false.
	 */
	private boolean toBoolean(Object object) {
		try {
			return object == null ? false : (!(object instanceof Boolean) ? false : ((Boolean) object).booleanValue());
		} catch (Exception exception) {
			System.err.println("WARNING: YUtil.getBool cannot convert to boolean");
			return false;
		}
	}

	/**
	 * Turns a missing class into NoClassDefFoundError with the same message, so callers need not
	 * handle a checked exception.
	 */
	static Class loadClass(String string) {
		try {
			return Class.forName(string);
		} catch (ClassNotFoundException classNotFoundException) {
			throw new NoClassDefFoundError(classNotFoundException.getMessage());
		}
	}
}
