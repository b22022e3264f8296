/*
 * A Paintable that can also draw an overlay onto a given Graphics2D target.
 */
package app.table;

import java.awt.Graphics2D;

interface OverlayDrawable extends Paintable {

    void drawOverlay(Graphics2D target);
}
