/*
 * Prepares the display text of a double-valued option from the option item's own properties. After
 * the base class has been initialized with the item, its minimum, maximum and locale properties
 * are read into a DoubleFormat. formatValue then uses that format, so initialize must run before
 * any formatting.
 */
package app.editor;

import java.math.BigDecimal;
import java.util.Locale;

final class DoubleOptionHandler extends DisplayConverter {

    private DoubleFormat doubleFormat;

    private DoubleOptionHandler() {
        super(null);
    }

    public void initialize(Editable item) {
        super.initialize(item);
        final OptionItem optionItem = item.getItem();
        final Object min = optionItem.getProperty(DoubleItem.MIN_KEY);
        final Object max = optionItem.getProperty(DoubleItem.MAX_KEY);
        BigDecimal minimum;
        // Only Double bounds count; any other type or absent value falls back to the full double
        // range. Going through toString keeps 0.1 as exactly 0.1 rather than its long binary
        // expansion.
        if (min instanceof Double) {
            minimum = new BigDecimal(min.toString());
        } else {
            minimum = DoubleFormat.MIN_VALUE;
        }
        BigDecimal maximum;
        if (max instanceof Double) {
            maximum = new BigDecimal(max.toString());
        } else {
            maximum = DoubleFormat.MAX_VALUE;
        }
        final Locale locale =
                (Locale) optionItem.getProperty(DoubleItem.LOCALE_KEY);

        doubleFormat = new DoubleFormat(locale, minimum, maximum);
    }

    String formatValue(Object value) {
        final String text = doubleFormat.format(value, Double.class);
        // A null value formats to null, which is shown as an empty string.
        return (text != null) ? text : ""; //NOI18N
    }
}
