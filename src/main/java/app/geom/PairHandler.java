package app.geom;

/**
 * Gets the pairs of items that a GeomGraph finds close to each other.
 */
public interface PairHandler {

    /**
     * Takes one pair of items that were found close to each other.
     */
    void handle(Object first, Object second);
}
