package app.format;

import app.graph.support.Converter;

/**
 * A converter of the values of one type, written by a subclass as toText and fromText.
 */
public abstract class TextConverter implements Converter {

    /** The type whose values this converter writes and reads. */
    protected final Class type;

    protected TextConverter(Class type) {
        this.type = type;
    }

    protected abstract Object fromText(String text) throws IllegalArgumentException;

    protected abstract String toText(Object value) throws IllegalArgumentException;

    public String format(Object value, Class valueType) {
        // A null value gives null without calling toText, so subclasses never get null. The
        // valueType argument is not used.
        return value != null ? toText(value) : null;
    }

    public Object parse(String text, Class valueType) {
        // Null text likewise gives null without calling fromText.
        return text != null ? fromText(text) : null;
    }
}
