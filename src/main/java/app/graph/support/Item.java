package app.graph.support;

/**
 * A handler registered with {@link GlobalProperties} under a key: it reads its state from the
 * properties and writes it back, converting values with the given converter.
 */
public interface Item {

    void read(Object key, GlobalProperties properties, Converter converter);

    void write(Object key, GlobalProperties properties, Converter converter);
}
