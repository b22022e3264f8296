/*
 * Writes a nested plain-text record of labelled values to a Writer. Each value is one line made of
 * indent tabs, a key, a tab and the value. beginList and endList bracket a nested block and raise
 * or lower the indent used by every later line, so they must be called in pairs. writeValue
 * chooses a writer by the value's runtime type and recurses into collections through writeList.
 */
package app.graph.label;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.Iterator;

public class ElementSink {
    private Writer out;
    private int indentLevel;
    /**
     * Holds only tab characters for writeIndent; it starts as four tabs and grows by doubling when
     * a deeper indent is needed.
     */
    private StringBuffer buffer;
    private String lineSeparator;

    public ElementSink(Writer writer) {
        buffer = new StringBuffer(100);
        buffer.append("\t\t\t\t");
        indentLevel = 0;
        this.out = writer;
        lineSeparator = System.getProperty("line.separator");
    }

    protected void writeIndent() throws java.io.IOException {
        int length = getIndentLevel();
        // Doubling keeps the buffer all tabs. At level 6 the four tabs become eight and the first
        // six are written; at level 0 nothing is written.
        while (buffer.length() < length) {
            buffer.append(buffer.toString());
        }
        out.write(buffer.toString(), 0, length);
    }

    public void beginList(String description) throws java.io.IOException {
        writeIndent();
        out.write(description);
        out.write(lineSeparator);
        writeIndent();
        // The opening bracket stays at the outer indent, and the increment after it moves the
        // list's items one tab deeper.
        out.write("[" + lineSeparator);
        indentLevel++;
    }

    protected void writeRawPair(String description, String value) throws java.io.IOException {
        writeIndent();
        out.write(description);
        out.write('\t');
        out.write(value);
        out.write(lineSeparator);
    }

    public void writeDouble(String description, double value) throws java.io.IOException {
        // Infinite and NaN values are written as 0, so 1.0/0 yields the value 0.
        if (Double.isInfinite(value) || Double.isNaN(value)) {
            writeRawPair(description, "0");
        } else {
            writeRawPair(description, Double.toString(value));
        }
    }

    public void writeInt(String description, int value) throws java.io.IOException {
        writeRawPair(description, Integer.toString(value));
    }

    public void writeNumber(String description, Number value) throws java.io.IOException {
        // Uses the same rule as writeDouble, tested on the double value, but finite values keep
        // their own toString, so a Long 12 is written as 12.
        if (Double.isInfinite(value.doubleValue()) || Double.isNaN(value.doubleValue())) {
            writeRawPair(description, "0");
        } else {
            writeRawPair(description, value.toString());
        }
    }

    public void writeBoolean(String description, boolean value) throws java.io.IOException {
        writeRawPair(description, (value ? "1" : "0"));
    }

    public void writeString(String description, String value) throws java.io.IOException {
        writeRawPair(description, quote(value));
    }

    public void writeValue(String description, Object value) throws java.io.IOException {
        // A null is written as the quoted text "null", the same as the string "null". An Integer
        // keeps its integer form, but any other Number goes through doubleValue, so a Long 3
        // becomes 3.0. Unlisted types, Boolean included, are written as their quoted toString.
        if (value == null) {
            writeString(description, "null");
        } else if (value instanceof Double) {
            writeDouble(description, ((Double) value).doubleValue());
        } else if (value instanceof Integer) {
            writeInt(description, ((Integer) value).intValue());
        } else if (value instanceof Number) {
            writeDouble(description, ((Number) value).doubleValue());
        } else if (value instanceof Collection) {
            writeList(description, "item", (Collection) value);
        } else {
            writeString(description, value.toString());
        }
    }

    public void writeList(String description, String itemType, Collection values) throws java.io.IOException {
        beginList(description);
        Iterator iterator = values.iterator();
        while (iterator.hasNext()) {
            writeValue(itemType, iterator.next());
        }
        endList();
    }

    /**
     * Wraps the text in double quotes. It escapes only when the first scan finds a character above
     * 0x7f, an & or a "; otherwise the text is returned unchanged between quotes.
     */
    protected String quote(String original) {
        // check whether any character needs escaping
        int cur = 0;
        boolean needsEscape = false;
        while (cur < original.length() && !needsEscape) {
            char ch = original.charAt(cur);
            needsEscape |= (ch > 0x7f) || (ch == '&') || (ch == '"');
            cur++;
        }
        if (needsEscape) {
            StringBuffer buf = new StringBuffer(original.length() + 9);
            buf.append('"');
            for (cur = 0; cur < original.length(); cur++) {
                char ch = original.charAt(cur);
                // Characters above 0x7f become hex references, so 'é' (0xe9) becomes &#xe9;. Each
                // half of a surrogate pair is escaped on its own. Among ASCII characters only &
                // and " are escaped.
                if (ch > 0x7f) {
                    buf.append("&#x");
                    buf.append(Integer.toHexString(ch));
                    buf.append(';');
                } else {
                    switch (ch) {
                        case '&':
                            buf.append("&amp;");
                            break;
                        case '"':
                            buf.append("&quot;");
                            break;
                        default:
                            buf.append(ch);
                            break;
                    }
                }
            }
            buf.append('"');
            return buf.toString();
        } else {
            return '"' + original + '"';
        }
    }

    public void endList() throws java.io.IOException {
        // Decrementing first lines the closing bracket up with the opening one written by
        // beginList.
        indentLevel--;
        writeIndent();
        out.write("]" + lineSeparator);
    }

    public int getIndentLevel() {
        return indentLevel;
    }
}
