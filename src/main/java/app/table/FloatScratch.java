package app.table;

import java.awt.geom.Rectangle2D;

/**
 * Scratch objects for painting and hit tests, one set per thread, so that the hot paths allocate
 * nothing.
 */
final class FloatScratch {

    /**
     * Each thread gets its own set on first use; what one painter leaves here is overwritten by
     * the next user on that thread.
     */
    static final ThreadLocal threadLocal = ThreadLocal.withInitial(FloatScratch::new);

    final float[] coords = new float[6];

    final Rectangle2D.Double bounds = new Rectangle2D.Double();

    final NodeStyle style = new NodeStyle();

    private FloatScratch() {
    }

    static FloatScratch get() {
        return (FloatScratch) threadLocal.get();
    }
}
