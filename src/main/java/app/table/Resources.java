package app.table;

/**
 * The token type of the constructor through which custom edge realizers make their registry.
 */
final class Resources {

    /**
     * Private: no instance of the token type is made here.
     */
    private Resources() {
    }
}
