package app.treemap;

/**
 * An action kept in a {@link BoundedQueue} history, which can be taken back and done again.
 */
public interface Item {

    /**
     * undo and redo are paired: each one reverses the other's effect.
     */
    void undo();

    void redo();

    void finish();
}
