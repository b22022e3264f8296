package app.editor;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Locale;
import java.util.Map;

/**
 * Makes the text editors of numbers with one bound: typed numbers past the bound become the bound.
 */
final class RangeEditorFactory {

    private RangeEditorFactory() {
    }

    static Editable createDouble(OptionItem item, Map defaults) {
        // A bound that is not a Double, such as a missing one, falls back to DoubleFormat's widest
        // bound.
        Object min = item.getProperty(DoubleItem.MIN_KEY);
        Object max = item.getProperty(DoubleItem.MAX_KEY);
        TextFieldEditor2 editor = new TextFieldEditor2(item, defaults);
        // Going through toString keeps the short decimal form, so a bound of 0.1 stays 0.1 and not
        // its exact binary expansion.
        editor.setFormatter(new DoubleFormat((Locale) item.getProperty(DoubleItem.LOCALE_KEY),
                min instanceof Double ? new BigDecimal(min.toString()) : DoubleFormat.MIN_VALUE,
                max instanceof Double ? new BigDecimal(max.toString()) : DoubleFormat.MAX_VALUE));
        return editor;
    }

    static Editable createInt(OptionItem item, Map defaults) {
        Object min = item.getProperty(IntItem.MIN_KEY);
        Object max = item.getProperty(IntItem.MAX_KEY);
        TextFieldEditor2 editor = new TextFieldEditor2(item, defaults);
        editor.setFormatter(new IntegerRangeFormat(
                min instanceof Integer ? BigInteger.valueOf(((Integer) min).intValue()) : IntegerRangeFormat.INT_MIN,
                max instanceof Integer ? BigInteger.valueOf(((Integer) max).intValue()) : IntegerRangeFormat.INT_MAX));
        return editor;
    }
}
