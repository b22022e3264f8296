package app.editor;

import java.text.DecimalFormatSymbols;
import java.util.Locale;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;

/**
 * Drops typed or pasted characters that would break a decimal number. It accepts digits, one
 * decimal separator, one exponent 'e', and a sign only at the start or right after the 'e'. For
 * example, pasting "1a2" inserts "12".
 */
class DecimalFilter extends FilteredDocument {

    private char decimalSeparator;
    private final StringBuffer buffer;

    public DecimalFilter(Locale locale) {
        buffer = new StringBuffer();
        decimalSeparator = separatorFor(locale);
    }

    public char getDecimalSeparator2() {
        return decimalSeparator;
    }

    public void setDecimalSeparator(char decimalSeparator) {
        this.decimalSeparator = decimalSeparator;
    }

    public void insertString(int offset, String str, AttributeSet attr) throws BadLocationException {
        if (str == null) {
            return;
        }
        final char[] s = str.toCharArray(); // all edits happen at index=offset
        buffer.setLength(0);
        int start = 0; // first inserted character still to be checked

        // a leading sign is only accepted at the start of the field
        if (s.length > 0 && offset == 0 && isSign(s[0])) {
            buffer.append(s[0]);
            start++;
        }
        // Existing separators and exponents are counted first, so the limits apply to the whole
        // field and not only to the inserted text.
        final String t = super.getText(0, super.getLength()); //* text in field
        int decCh = 0; //* number of decimal separators in t; set below
        final char[] t2 = t.toLowerCase().toCharArray(); //* lowercase version, for comparing 'e'
        int expLen = 0; //* number of exponents in t; set below
        int lastExpAt = -1; //* position of the last exponent character
        int expSignAt = -1; //* position of a sign following an exponent in t
        int index;
        int stopAt;
        for (index = 0, stopAt = t2.length; index < stopAt; index++) {
            if (decimalSeparator == t2[index]) {
                decCh++;
            }
            if ('e' == t2[index]) {
                expLen++;
                lastExpAt = index;
                // Remembers that the exponent already has a sign, so a second one is refused.
                if ((index + 1 < t2.length) && ('+' == t2[index + 1] || '-' == t2[index + 1])) {
                    expSignAt = index + 1;
                }
            }
        }

        for (index = start; index < s.length; index++) {
            boolean isDecChar = decimalSeparator == s[index];
            if (isDecChar) {
                decCh++;
            }
            boolean isExpChar = ('e' == Character.toLowerCase(s[index]));

            if (isExpChar) {
                expLen++;
                // Stored in field coordinates (offset + index), so the sign check below can
                // compare against positions in the field.
                lastExpAt = index + offset;
            }
            // A sign is kept only if the character just before it in the field is an 'e' that has
            // no sign yet. Rejected characters are dropped, and the rest are still inserted.
            if (Character.isDigit(s[index])
                    || isDecChar && (decCh < 2) // one decimal separator
                    || isExpChar && (expLen < 2) // one e
                    || ('+' == s[index] || '-' == s[index])
                    && lastExpAt == offset + index - 1 // a sign directly after an e that has no sign yet
                    && expSignAt < 0) {
                buffer.append(s[index]);
            }   

        }
        super.insertString(offset, buffer.toString(), attr);
    }

    public static char separatorFor(Locale locale) {
        final DecimalFormatSymbols formatSymbols = new DecimalFormatSymbols(locale);
        return formatSymbols.getDecimalSeparator();
    }
}
