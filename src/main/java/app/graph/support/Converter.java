package app.graph.support;

/**
 * Turns values of a type into text and back.
 */
public interface Converter {

    /**
     * Returns the text for the value, read as an instance of the given type.
     */
    String format(Object value, Class type);

    /**
     * Returns the value of the given type that the text stands for.
     *
     * @throws IllegalArgumentException if the text cannot be read as that type
     */
    Object parse(String text, Class type);
}
