package app.graph.support;

/**
 * A converter for the values of one class: subclasses turn a value into text and back.
 */
public abstract class ValueSerializer implements Converter {

    private final Class valueClass;

    protected ValueSerializer(Class valueClass) {
        this.valueClass = valueClass;
    }

    protected abstract Object parse(String string) throws IllegalArgumentException;

    protected abstract String format(Object object) throws IllegalArgumentException;

    public String format(Object value, Class type) {
        // Null passes through as null both ways, so subclasses never see null; the requested type
        // is ignored.
        return value == null ? null : format(value);
    }

    public Object parse(String text, Class type) {
        return text == null ? null : parse(text);
    }
}
