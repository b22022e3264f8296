/*
 * Renders ElementSink calls as indented XML. Each list becomes a section element carrying its
 * name, and each value becomes an attribute element with its key and, except for null values, a
 * type of String, int, double or boolean. An XML declaration is written when a section opens at
 * depth 0. Depth rises and falls with beginList and endList, and string values pass through escape
 * before they are written.
 */
package app.graph.label;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class XmlWriter2 extends ElementSink {

    /**
     * The writer to write to.
     */
    private Writer out;

    /**
     * The current depth of the XML document.
     */
    private int depth;

    /**
     * The system's line separator.
     */
    private String lineSeparator;

    /**
     * Contains the names of all currently open sections.
     */
    private List openSections = new ArrayList(20);

    public XmlWriter2(Writer out) {
        super(out);
        this.depth = 0;
        this.out = out;
        this.lineSeparator = System.getProperty("line.separator");
    }

    public void beginList(String name) throws IOException {
        try {
            if (depth == 0) {
                writeHeader();
            }
        } catch (IOException e) {
            throw e;
        }
        // Indentation is written at the parent's depth before depth is incremented, so the section
        // tag sits one level above its children.
        writeIndent();
        out.write("<section name=\"");
        out.write(name);
        openSections.add(name);
        out.write("\">");
        out.write(lineSeparator);
        ++depth;
    }

    private void writeHeader() throws IOException {
        try {
            // If reading file.encoding throws SecurityException, that happens before any write, so
            // neither the declaration nor its line separator is output.
            out.write("<?xml version=\"1.0\" encoding=\"" + System.getProperty("file.encoding") + "\"?>");
            out.write(lineSeparator);
        } catch (SecurityException e) {
        }
    }

    protected void writeStringAttribute(String key, String value) throws IOException {
        writeIndent();
        out.write("<attribute key=\"" + key + "\" type=\"String\">");
        // The value is written as given; writeString is the path that escapes it first.
        out.write(value);
        out.write("</attribute>");
        out.write(lineSeparator);
    }

    public void writeDouble(String key, double value) throws IOException {
        writeIndent();
        out.write("<attribute key=\"" + key + "\" type=\"double\">");
        out.write(Double.toString(value));
        out.write("</attribute>");
        out.write(lineSeparator);
    }

    public void writeInt(String key, int value) throws IOException {
        writeIndent();
        out.write("<attribute key=\"" + key + "\" type=\"int\">");
        out.write(Integer.toString(value));
        out.write("</attribute>");
        out.write(lineSeparator);
    }

    public void writeNumber(String key, Number value) throws IOException {
        try {
            // Integer and Long go to writeInt; every other Number goes to writeDouble, so a Short
            // 5 appears as 5.0.
            if (value instanceof Integer || value instanceof Long) {
                writeInt(key, value.intValue());
            } else {
                writeDouble(key, value.doubleValue());
            }
        } catch (IOException e) {
            throw e;
        }
    }

    public void writeBoolean(String key, boolean value) throws IOException {
        writeIndent();
        out.write("<attribute key=\"" + key + "\" type=\"boolean\">");
        out.write(Boolean.toString(value));
        out.write("</attribute>");
        out.write(lineSeparator);
    }

    public void writeString(String key, String value) throws IOException {
        writeStringAttribute(key, escape(value));
    }

    public void writeValue(String key, Object value) throws IOException {
        try {
            // A null value yields a self-closing attribute element with no type and no content.
            if (value == null) {
                writeIndent();
                out.write("<attribute key=\"" + key + "\"/>");
                out.write(lineSeparator);
            } else {
                if (value instanceof Double) {
                    writeDouble(key, ((Double) value).doubleValue());
                } else if (value instanceof Integer) {
                    writeInt(key, ((Integer) value).intValue());
                } else if (value instanceof Number) {
                    writeDouble(key, ((Number) value).doubleValue());
                } else if (value instanceof Collection) {
                    // Collections are delegated to the inherited writeList, with "item" as the
                    // name for each entry.
                    writeList(key, "item", (Collection) value);
                } else {
                    writeString(key, value.toString());
                }
            }
        } catch (IOException e) {
            throw e;
        }
    }

    // Non-ASCII characters become hex character references, '&' and '<' become entities;
    // a newline only forces the escaping pass and is copied unchanged.
    protected String escape(String text) {
        // When no character needs escaping, this first pass returns the input unchanged and no
        // buffer is built.
        boolean containsSpecialCharacters = false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c > 127 || c == '\n' || c == '&' || c == '<') {
                containsSpecialCharacters = true;
                break;
            }
        }
        if (!containsSpecialCharacters) return text;

        StringBuffer buffer = new StringBuffer(text.length() + 5);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c > 127) {
                // codePointAt joins a surrogate pair into one code point, and the loop then skips
                // the low surrogate. So U+1F600 becomes "&#x1f600;" and é becomes "&#xe9;",
                // lowercase because Integer.toHexString produces lowercase digits.
                int cp = text.codePointAt(i);
                buffer.append("&#x");
                buffer.append(Integer.toHexString(cp));
                buffer.append(';');
                i += Character.charCount(cp) - 1;
            } else {
                switch (c) {
                case '&':
                    buffer.append("&amp;");
                    break;
                case '<':
                    buffer.append("&lt;");
                    break;
                default:
                    buffer.append(c);
                    break;
                }
            }
        }
        return buffer.toString();
    }

    public void endList() throws IOException {
        // Depth is decremented before indenting so that the closing tag lines up with its opening
        // tag.
        --depth;
        writeIndent();
        out.write("</section>");
        // With no open section, remove(-1) throws IndexOutOfBoundsException after the closing tag
        // has already been written, so every endList needs an earlier matching beginList.
        openSections.remove(openSections.size() - 1);
        out.write(lineSeparator);
    }

    /**
     * Equals the number of sections currently open.
     */
    public int getIndentLevel() {
        return this.depth;
    }
}
