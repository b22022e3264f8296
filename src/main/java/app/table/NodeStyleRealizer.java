package app.table;

/**
 * The part of a generic node realizer's configuration that sets up a realizer when it takes the
 * configuration.
 */
public interface NodeStyleRealizer {

    /**
     * Changes the given realizer in place.
     */
    void configure(AttributeHolder realizer);
}
