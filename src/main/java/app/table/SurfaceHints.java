package app.table;

import java.awt.RenderingHints;

/**
 * The rendering hint key under which a renderer installs its crossing surface while it paints.
 */
final class SurfaceHints {

    /**
     * Only a SurfaceHint or null is accepted as a value under this key; any other value fails
     * isCompatibleValue.
     */
    static final RenderingHints.Key KEY = new RenderingHints.Key(0x5f5f) {
        public boolean isCompatibleValue(Object value) {
            return value == null || value instanceof SurfaceHint;
        }
    };

    private SurfaceHints() {
    }

    /**
     * The hint for the edges of the graph.
     */
    static SurfaceHint computeHint(Graph2 graph, RenderSurface surface) {
        return new SurfaceHint(graph, surface);
    }
}
