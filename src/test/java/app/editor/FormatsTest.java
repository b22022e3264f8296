package app.editor;

import static org.junit.Assert.*;

import java.util.Locale;

import javax.swing.text.BadLocationException;

import org.junit.Test;

public class FormatsTest {

    @Test
    public void doubleFormatUsesTheLocalesSeparatorAndClampsToItsRange() {
        // German format uses a comma. Values outside 0..10 become the nearest bound, even 1e400,
        // which is past the double range. Empty text gives null, and other text throws.
        DoubleFormat format = new DoubleFormat(Locale.GERMANY, 0.0, 10.0);
        assertEquals("2,5", format.format(new Double(2.5), Double.class));
        assertEquals(new Double(2.5), format.parse("2,5", Double.class));
        assertEquals(new Double(10.0), format.parse("1e400", Double.class));
        assertEquals(new Double(0.0), format.parse("-3", Double.class));
        assertNull(format.parse("", Double.class));
        try {
            format.parse("abc", Double.class);
            fail();
        } catch (NumberFormatException expected) {
        }
    }

    @Test
    public void integerRangeFormatClampsAndRejectsOtherText() {
        IntegerRangeFormat format = new IntegerRangeFormat(1, 100);
        // A number past the int range still comes back as the upper bound 100.
        assertEquals(new Integer(100), format.parse("99999999999", Integer.class));
        assertEquals(new Integer(1), format.parse("-5", Integer.class));
        assertEquals("7", format.format(new Integer(7), Integer.class));
        try {
            format.parse("1.5", Integer.class);
            fail();
        } catch (NumberFormatException expected) {
        }
    }

    @Test
    public void decimalFilterDropsCharactersThatBreakANumber() throws BadLocationException {
        DecimalFilter doc = new DecimalFilter(Locale.US);
        // The filter drops "a", the second ".", and "x", leaving "-12.53e+".
        doc.insertString(0, "-1a2.5.3e+x", null);
        assertEquals("-12.53e+", doc.getText(0, doc.getLength()));
        // A second "e" and a second exponent sign are dropped too, so only "4" is added.
        doc.insertString(doc.getLength(), "e-4", null);
        assertEquals("-12.53e+4", doc.getText(0, doc.getLength()));
    }
}
