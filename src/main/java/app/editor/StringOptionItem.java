/*
 * Option item whose value is always stored as text. Every assignment, including setStringValue,
 * goes through setValue, which formats the incoming object with the item's converter, or with the
 * shared ConverterFactory instance when none is set. Changing the converter fires a property
 * change but does not reformat the value already stored.
 */
package app.editor;

import app.graph.support.Converter;
import app.graph.support.ConverterFactory;

public class StringOptionItem extends ObjectItem {

    public static final String CONVERTER_PROPERTY = "converter"; //NOI18N
    public static final String CONVERTER_PROPERTY_NAME = "StringBasedOptionItem.converter"; //NOI18N
    /** The rows of the text; above 1 the editor is a text area. */
    public static final String ROWS_KEY = "StringOptionItem.rows";
    /** The rows of the text in a property sheet, in place of ROWS_KEY. */
    public static final String TABLE_ROWS_KEY = "StringOptionItem.tableRows";
    /** The columns of the text area. */
    public static final String COLUMNS_KEY = "StringOptionItem.columns";

    /**
     * Null means the ConverterFactory instance is used.
     */
    Converter converter;

    public StringOptionItem(String id, Object value) {
        super(id, value);
        setClassType(String.class);
        converter = null;
    }

    public String typeName() {
        return "String";
    }

    public void setValue(Object value) {
        // The stored value is the converter's output, not the object passed in.
        super.setValue((Object) toConverterString(value));
    }

    public String getStringValue() {
        return (String) value;
    }

    public void setStringValue(String value) {
        setValue((Object) value);
    }

    public Converter getConverter() {
        return converter;
    }

    public void setConverter(Converter value) {
        final Converter oldValue = converter;
        // Listeners are notified only when the converter actually changes, with the old and new
        // converters.
        if (BoolUtil.differ(oldValue ,value)) {
            converter = value;
            firePropertyChange(CONVERTER_PROPERTY, oldValue, converter);
        }
    }

    private String toConverterString(Object value) {
        final Converter conv;
        if (converter != null) {
            conv = this.converter;
        } else {
            conv = ConverterFactory.getInstance();
        }

        final Class type;
        if (value != null) {
            type = value.getClass();
        } else {
            // A null value is still sent to the converter, typed as Object.
            type = Object.class;
        }
        return conv.format(value, type);
    }
}
