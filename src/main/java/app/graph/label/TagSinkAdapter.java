/*
 * Adapts XmlWriter calls onto an ElementSink: elements become sink lists and attributes become
 * string or number entries. Any IOException is logged rather than propagated, so callers never
 * receive one.
 */
package app.graph.label;

import app.util.Log;

import java.io.IOException;

public final class TagSinkAdapter implements XmlWriter {

    private ElementSink writer;

    public TagSinkAdapter(ElementSink writer) {
        this.writer = writer;
    }

    public void startElement(String name) {
        try {
            writer.beginList(name);
        } catch (IOException e) {
            Log.error(e);
        }
    }

    /**
     * The name is ignored; the sink closes its most recently opened list, so start and end calls
     * must nest.
     */
    public void endElement(String name) {
        try {
            writer.endList();
        } catch (IOException e) {
            Log.error(e);
        }
    }

    public void writeAttribute(String key, String label) {
        try {
            writer.writeString(key, label);
        } catch (IOException e) {
            Log.error(e);
        }
    }

    public void writeNumberAttribute(String key, Number label) {
        try {
            writer.writeNumber(key, label);
        } catch (IOException e) {
            Log.error(e);
        }
    }
}
