package app.layout.router;

/**
 * Keys of the data providers that routers read.
 */
public final class RouterKeys {

    /**
     * Edge data: true for the edges to route.
     */
    public static final Object SELECTED_EDGES = "app.layout.router.RouterKeys.SELECTED_EDGES";

    /**
     * A holder of constants only, so it is never instantiated.
     */
    private RouterKeys() {
    }
}
