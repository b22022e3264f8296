package app.editor;

/**
 * Option item whose value is one of an array of values. A change of the array fires a property
 * change named VALUES.
 */
public class EditorProperty extends ObjectItem implements ValueHolder {

    /** The name of the property change fired when the values change. */
    public static final String VALUES = "EnumOptionItem.values";
    /** A renderer for the values: a ListCellRenderer for lists, a TableCellRenderer for tables. */
    public static final String RENDERER = "EnumOptionItem.renderer";
    /** An ItemListener that the list of values tells of each selection. */
    public static final String ITEM_LISTENERS = "EnumOptionItem.itemListener";

    private Object[] values;

    public EditorProperty(String name, Object[] values, Object value) {
        super(name, value);
        // The array is kept as passed. Changes made to it later show here without a VALUES event.
        this.values = values;
    }

    /**
     * The value is the value at the given index.
     */
    public EditorProperty(String name, Object[] values, int index) {
        // An index out of range throws ArrayIndexOutOfBoundsException.
        this(name, values, values[index]);
    }

    public String typeName() {
        return "Enum";
    }

    public Object[] getValues() {
        // The held array itself is returned.
        return values;
    }

    public void setValues(Object[] newValues) {
        Object[] old = values;
        // No event when BoolUtil.differ finds the arrays the same.
        if (BoolUtil.differ(old, newValues)) {
            values = newValues;
            firePropertyChange(VALUES, old, newValues);
        }
    }

    /**
     * Replaces the values and then sets the value.
     */
    public void updateValues(Object[] newValues, Object value) {
        // The values are replaced first, so listeners of the value already see the new values.
        setValues(newValues);
        setValue(value);
    }
}
