package app.layout;

/**
 * The state of a node in an incremental layout; the plain layered layout lays every node out anew.
 */
public final class LayoutStatus {

    /**
     * The only instance, since the constructor is private.
     */
    public static final LayoutStatus DEFAULT = new LayoutStatus();

    private LayoutStatus() {
    }
}
