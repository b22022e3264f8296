package app.treemap;

/**
 * Thrown where a graph does not have the structure that an algorithm needs.
 */
public class InvalidGraphException extends RuntimeException {

    /**
     * Unchecked, so algorithms can throw it without declaring it.
     */
    public InvalidGraphException(String message) {
        super(message);
    }
}
