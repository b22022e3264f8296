package app.editor;

/**
 * Writes and reads whole numbers in the way of the default locale.
 */
class IntFormatter extends NumberFormatter {

    IntFormatter() {
        super(null);
        // A decimal part stops parsing early, so parse rejects text such as 3.7 in an English
        // locale.
        format.setParseIntegerOnly(true);
    }
}
