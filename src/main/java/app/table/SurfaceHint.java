package app.table;

/**
 * The rendering hint that hands a renderer's crossing surface to the edges of one graph.
 */
final class SurfaceHint {

    /**
     * The graph whose edges should use the surface; computeHint passes the graph itself here.
     */
    private final Object key;

    private final RenderSurface surface;

    SurfaceHint(Object key, RenderSurface surface) {
        this.key = key;
        this.surface = surface;
    }

    Object getKey() {
        return key;
    }

    RenderSurface getSurface() {
        return surface;
    }
}
