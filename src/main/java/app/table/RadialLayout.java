package app.table;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Arc2D;
import java.util.ArrayList;
import java.util.List;

/**
 * Divides the ellipse in a box into equal sectors: each sector ({@link ClippedRectangle}) has the
 * box as its bounds, its rank in counter-clockwise order and its start angle in degrees, and paints
 * itself as a pie slice of the layout's extent, filled in the layout's style.
 */
public class RadialLayout {

    private final Painter painter;

    private final List sectors = new ArrayList();

    public RadialLayout(Rectangle box, int count, Color style) {
        // Each sector spans 360 / count degrees: 4 sectors span 90 each, starting at 0, 90, 180
        // and 270. A count of 0 gives no sectors.
        painter = new Painter(360.0 / count, style);
        for (int i = 0; i < count; i++) {
            ClippedRectangle sector = new ClippedRectangle(this);
            sector.setBounds(box);
            sector.rank = i;
            sector.angle = i * painter.extent;
            sectors.add(sector);
        }
    }

    /**
     * The sectors, as paintables, by rank.
     */
    public List getSectors() {
        // The list itself, so changes to it reach the layout.
        return sectors;
    }

    static Painter getPainter(RadialLayout layout) {
        return layout.painter;
    }

    static final class Painter {

        final double extent;

        final Color style;

        Painter(double extent, Color style) {
            this.extent = extent;
            this.style = style;
        }

        void paintSector(Graphics2D g, int x, int y, int width, int height, double angle, Color style) {
            // The old colour is put back, so painting a sector leaves the graphics colour as it
            // was.
            Color old = g.getColor();
            g.setColor(style);
            // Arc2D angles are in degrees, counter-clockwise from three o'clock.
            g.fill(new Arc2D.Double(x, y, width, height, angle, extent, Arc2D.PIE));
            g.setColor(old);
        }
    }
}
