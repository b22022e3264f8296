package app.treemap;

/**
 * Thrown where a graph holds a cycle that the caller does not allow.
 */
public class CycleException extends RuntimeException {

    /**
     * Unchecked, like every RuntimeException, so no method has to declare it.
     */
    public CycleException(String message) {
        super(message);
    }
}
