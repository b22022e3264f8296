package app.table;

import java.awt.Graphics2D;

/**
 * A paintable that can also paint a light sketch of itself, as a drag preview.
 */
interface ShadowDrawable extends Paintable {

    /**
     * Paints only the preview sketch, not the full appearance.
     */
    void paintShadow(Graphics2D g);
}
