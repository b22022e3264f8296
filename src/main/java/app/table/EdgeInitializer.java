package app.table;

/**
 * The part of a custom edge configuration that sets up an edge realizer when it takes the
 * configuration.
 */
public interface EdgeInitializer {

    /**
     * The realizer itself is passed in, so the initializer can set its style properties and user
     * data.
     */
    void initialize(CustomPath realizer);
}
