package app.editor;

import java.util.Locale;

/**
 * Writes numbers after a decimal pattern.
 */
class PatternFormatter extends NumberFormatter {

    /** At least one digit before and after the separator, and every further decimal. */
    static final String PATTERN = "0.0###############";
    /** Digits are not grouped. */
    static final boolean FORMAT = false;

    /**
     * Grouping is set after the pattern, so the flag and not the pattern decides it.
     */
    PatternFormatter(Locale locale, String pattern, boolean grouping) {
        super(locale);
        format.applyPattern(pattern);
        setGrouping(grouping);
    }
}
