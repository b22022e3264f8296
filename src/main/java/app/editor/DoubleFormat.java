/*
 * Converts between Double values and locale-formatted text, clamping parsed numbers to a fixed
 * range. The locale is read once in the constructor and only supplies the decimal separator, which
 * is swapped with '.' in both directions. Formatting uses the value's own toString. Parsing goes
 * through BigDecimal so the bounds compare exactly before the result is turned back into a Double.
 */
package app.editor;

import app.graph.support.Converter;

import java.math.BigDecimal;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

final class DoubleFormat implements Converter {

    static final BigDecimal MIN_VALUE = new BigDecimal(-Double.MAX_VALUE);
    static final BigDecimal MAX_VALUE = new BigDecimal(Double.MAX_VALUE);

    private final BigDecimal minimum;
    private final BigDecimal maximum;
    private final char decimalSeparator;

    DoubleFormat(Locale locale, double minimum, double maximum) {
        this(locale, new BigDecimal(minimum), new BigDecimal(maximum));
    }

    DoubleFormat(Locale locale, BigDecimal minimum, BigDecimal maximum) {
        final DecimalFormatSymbols formatSymbols = new DecimalFormatSymbols(locale);
        decimalSeparator = formatSymbols.getDecimalSeparator();
        this.minimum = minimum;
        this.maximum = maximum;
    }

    public String formatDouble(Double value) {
        return format(value, Double.class);
    }

    public String format(Object value, Class type) {
        if (value == null) {
            return null;
        }
        // Any non-null value is accepted here; for a Double 1.5 with a ',' separator, "1.5"
        // becomes "1,5".
        final String text = value.toString();
        return text.replace('.', decimalSeparator);
    }

    public Double parseDouble(String text) {
        return (Double) parse(text, Double.class);
    }

    public Object parse(String text, Class type) {
        if (text == null || 0 == text.length()) {
            return null;
        }

        // Text that is not a valid decimal after the swap makes the BigDecimal constructor throw
        // NumberFormatException.
        BigDecimal doubleValue = new BigDecimal(text.replace(decimalSeparator, '.'));

        // Out-of-range input is clamped: with maximum 10, "12,5" parses as 12.5 and is returned as
        // 10.0. The minimum check runs last, so it wins if the bounds overlap.
        if (doubleValue.compareTo(maximum) > 0) {
            doubleValue = maximum;
        }
        if (doubleValue.compareTo(minimum) < 0) {
            doubleValue = minimum;
        }
        return new Double(doubleValue.doubleValue());
    }
}
