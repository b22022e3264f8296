package app.table;

/**
 * The token type of the constructor through which subclasses make sortable doubles.
 */
final class AccessMarker {

    /**
     * Private, so outside this class the only value of this type is null.
     */
    private AccessMarker() {
    }
}
