package app.editor;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;

/**
 * The document of a text field for whole numbers: when strict it takes digits, and a sign at the
 * start only; otherwise it takes any text.
 */
class NumericDocument extends FilteredDocument {

    public void insertString(int offset, String str, AttributeSet attr) throws BadLocationException {
        if (str == null) {
            return;
        }
        // When not strict, the document takes any text unchanged.
        if (!isStrict()) {
            super.insertString(offset, str, attr);
            return;
        }
        StringBuffer kept = new StringBuffer();
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            // A sign is kept only as the first character of text inserted at offset 0: "-12"
            // stays, and "1-2" becomes "12".
            if (Character.isDigit(c) || (isSign(c) && offset == 0 && i == 0)) {
                kept.append(c);
            }
        }
        super.insertString(offset, kept.toString(), attr);
    }
}
