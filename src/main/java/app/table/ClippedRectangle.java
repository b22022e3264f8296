/*
 * A Rectangle that paints itself as a sector by passing its bounds and angle to the enclosing
 * RadialLayout's painter, together with that painter's style.
 */
package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;

class ClippedRectangle extends Rectangle implements Paintable {

    ClippedRectangle(RadialLayout outer) {
        this.outer = outer;
    }

    public void paint(Graphics2D g) {
        RadialLayout.getPainter(this.outer).paintSector(g, this.x, this.y, this.width, this.height, this.angle, RadialLayout.getPainter(this.outer).style);
    }

    int rank;
    public double angle;
    private final RadialLayout outer;
}
