package app.editor;

import app.graph.support.Converter;
import app.graph.support.ConverterFactory;

/**
 * Writes values for display: null as empty text, any other value with a converter, as the type of
 * the item whose editor it is initialized with, else as its own type.
 */
class DisplayConverter implements Converter {

    private final Converter delegate;
    private Editable editor;

    /**
     * @param delegate the converter, or null for the default one
     */
    DisplayConverter(Converter delegate) {
        this.delegate = delegate != null ? delegate : ConverterFactory.getInstance();
    }

    /**
     * Ties this converter to the editor whose values it writes.
     */
    public void initialize(Editable editor) {
        this.editor = editor;
    }

    public String format(Object value, Class type) {
        // The type argument is ignored; formatValue picks the type.
        return formatValue(value);
    }

    String formatValue(Object value) {
        if (value == null) {
            return "";
        }
        // Before initialize, or when the item has no class type, the value's own class is used.
        Class type = editor != null && editor.getItem().getClassType() != null
                ? editor.getItem().getClassType() : value.getClass();
        String text = delegate.format(value, type);
        // Null text from the delegate shows as "".
        return text != null ? text : "";
    }

    public Object parse(String text, Class type) {
        // Unlike format, parsing uses the type passed in.
        return delegate.parse(text, type);
    }
}
