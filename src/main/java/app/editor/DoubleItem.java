package app.editor;

import java.util.Locale;

/**
 * Option item holding a double. Its bounds, if any, are the properties MIN_KEY and MAX_KEY; with
 * both the editor is a slider with PRECISION_KEY decimals, with one a text field that keeps to it.
 */
public class DoubleItem extends ObjectItem {

    public static final String MIN_KEY = "DoubleOptionItem.minValue";
    public static final String MAX_KEY = "DoubleOptionItem.maxValue";
    public static final String PRECISION_KEY = "DoubleOptionItem.precision";
    /** The Locale whose decimal separator the editor shows. */
    public static final String LOCALE_KEY = "DoubleOptionItem.locale";
    /** Boolean.TRUE shows the digits in groups. */
    public static final String GROUPING_KEY = "DoubleOptionItem.grouping";
    /** Boolean.TRUE lets the slider's text field take a number's characters only. */
    public static final String STRICT_KEY = "DoubleOptionItem.strict";

    /**
     * The editor shows the decimal separator of the default locale.
     */
    public DoubleItem(String name, double value) {
        super(name, new Double(value));
        // The class type is primitive double, while the value is held as a Double.
        setClassType(Double.TYPE);
        setProperty(LOCALE_KEY, Locale.getDefault());
    }

    /**
     * The slider shows two decimals.
     */
    public DoubleItem(String name, double value, double min, double max) {
        this(name, value);
        setProperty(MIN_KEY, new Double(min));
        setProperty(MAX_KEY, new Double(max));
        // Only this constructor sets a precision.
        setProperty(PRECISION_KEY, new Integer(2));
    }

    public String typeName() {
        return "Double";
    }

    /**
     * Numbers are stored as Doubles; null is stored as it is.
     */
    public void setValue(Object value) {
        // An Integer 3 becomes 3.0. A long beyond 2^53 loses digits. A non-Number such as a String
        // passes on unchanged.
        super.setValue(value instanceof Number && !(value instanceof Double)
                ? new Double(((Number) value).doubleValue()) : value);
    }
}
