/*
 * Paints a 16 by 16 icon: a white square with a filled, anti-aliased black triangle whose
 * orientation is chosen by the direction byte.
 */
package app.table;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.RenderingHints;

import javax.swing.Icon;

class ArrowIcon implements Icon {

    ArrowIcon(ViewHost changes, byte direction) {
        this.host = changes;
        this.direction = direction;
    }

    /**
     * Drawing happens on a copy of the graphics context, which is disposed at the end, so the
     * colour and anti-aliasing hint never reach the caller's context.
     */
    public void paintIcon(Component parent, Graphics g, int x, int y) {
        Graphics gg = g.create();
        gg.setColor(Color.white);
        gg.fillRect(x + 1, y + 1, 14, 14);
        gg.setColor(Color.black);
        ((Graphics2D)gg).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        Polygon p = new Polygon();
        // Direction 4 puts the triangle's tip at the right, 2 at the bottom and 8 at the left; any
        // other value puts it at the top. For x=0, y=0 and direction 4 the points are (4,4),
        // (4,12) and (14,8).
        switch(this.direction) {
            case 4:
                p.addPoint(x + 4, y + 4);
                p.addPoint(x + 4, y + 12);
                p.addPoint(x + 14, y + 8);
                break;

            case 2:
                p.addPoint(x + 4, y + 4);
                p.addPoint(x + 12, y + 4);
                p.addPoint(x + 8, y + 14);
                break;

            case 8:
                p.addPoint(x + 12, y + 4);
                p.addPoint(x + 12, y + 12);
                p.addPoint(x + 2, y + 8);
                break;

            default:
                p.addPoint(x + 4, y + 12);
                p.addPoint(x + 12, y + 12);
                p.addPoint(x + 8, y + 2);
        }
        gg.fillPolygon(p);
        gg.dispose();
    }

    public int getIconWidth() {
        return 16;
    }

    public int getIconHeight() {
        return 16;
    }

    private final byte direction;
    private final ViewHost host;
}
