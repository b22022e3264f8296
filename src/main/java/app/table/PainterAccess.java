package app.table;

/**
 * The token type of the constructors through which a renderer makes its painters.
 */
final class PainterAccess {

    /**
     * Cannot be made outside the class; only the type itself is used.
     */
    private PainterAccess() {
    }
}
