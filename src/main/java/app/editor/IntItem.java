package app.editor;

/**
 * Option item holding an int. Its bounds, if any, are the properties MIN_KEY and MAX_KEY; with
 * both the editor is a slider, with one a text field that keeps to it.
 */
public class IntItem extends ObjectItem {

    public static final String MIN_KEY = "IntOptionItem.minValue";
    public static final String MAX_KEY = "IntOptionItem.maxValue";
    /** Boolean.TRUE shows the digits in groups. */
    public static final String GROUPING_KEY = "IntOptionItem.grouping";
    /** Boolean.TRUE lets the slider's text field take digits only. */
    public static final String STRICT_KEY = "IntOptionItem.strict";

    public IntItem(String name, int value) {
        super(name, new Integer(value));
        setClassType(Integer.TYPE);
    }

    public IntItem(String name, int value, int min, int max) {
        this(name, value);
        // With both bounds set, the editor is a slider.
        setProperty(MIN_KEY, new Integer(min));
        setProperty(MAX_KEY, new Integer(max));
    }

    public String typeName() {
        return "Int";
    }

    /**
     * Numbers are stored as Integers; null is stored as it is.
     */
    public void setValue(Object value) {
        // Other numbers are cut to an int: 2.9 becomes 2 and -2.9 becomes -2. Values that are not
        // numbers pass through unchanged.
        super.setValue(value instanceof Number && !(value instanceof Integer)
                ? new Integer(((Number) value).intValue()) : value);
    }
}
