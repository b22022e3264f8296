package app.editor;

import app.graph.support.Converter;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.Locale;

/**
 * Writes numbers in the way of a locale, with every decimal, and reads them back as the type asked
 * for; digits are grouped only when grouping is set. Empty text is no number.
 */
class NumberFormatter implements Converter {

    final DecimalFormat format;

    /**
     * @param locale the locale, or null for the default one
     */
    NumberFormatter(Locale locale) {
        format = (DecimalFormat) NumberFormat.getNumberInstance(locale != null ? locale : Locale.getDefault());
        // 340 fraction digits hold every decimal a double can have, so nothing is rounded: 1e-10
        // is written 0.0000000001.
        format.setMaximumFractionDigits(340);
        // No grouping until setGrouping(true), so 12345 is written as 12345 rather than 12,345.
        format.setGroupingUsed(false);
    }

    void setGrouping(boolean grouping) {
        format.setGroupingUsed(grouping);
    }

    public String format(Object value, Class type) {
        // Anything that is not a Number, null included, gives null.
        return value instanceof Number ? format.format(value) : null;
    }

    /**
     * @throws NumberFormatException if the text is not a number as a whole
     */
    public Object parse(String text, Class type) {
        if (text == null || text.trim().length() == 0) {
            return null;
        }
        ParsePosition pos = new ParsePosition(0);
        Number n = format.parse(text.trim(), pos);
        // The whole trimmed text must be read. "12abc" stops at index 2 of 5, so it is rejected.
        if (n == null || pos.getIndex() != text.trim().length()) {
            throw new NumberFormatException("not a number: " + text);
        }
        if (type == Integer.class || type == Integer.TYPE) {
            // The number is cut to the type asked for: "2.7" asked as an int gives 2. Types not
            // listed get a Double.
            return new Integer(n.intValue());
        } else if (type == Long.class || type == Long.TYPE) {
            return new Long(n.longValue());
        } else if (type == Float.class || type == Float.TYPE) {
            return new Float(n.floatValue());
        }
        return new Double(n.doubleValue());
    }
}
