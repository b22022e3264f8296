package app.editor;

import javax.swing.text.PlainDocument;

/**
 * The document of a text field that keeps out characters that cannot be part of a number.
 */
abstract class FilteredDocument extends PlainDocument {

    /**
     * Subclasses filter inserted text only while this is true.
     */
    private boolean strict;

    boolean isStrict() {
        return strict;
    }

    void setStrict(boolean flag) {
        strict = flag;
    }

    static boolean isSign(char c) {
        return c == '+' || c == '-';
    }
}
