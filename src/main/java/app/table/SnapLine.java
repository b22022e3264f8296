package app.table;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

/**
 * A line that a moved node's center snaps to: the vertical x = value or the horizontal y = value,
 * drawn from one end to the other. It tells where it crosses a probe.
 */
final class SnapLine implements Paintable {

    private final boolean vertical;

    private final double value;

    private final double from;

    private final double to;

    SnapLine(boolean vertical, double value, double from, double to) {
        this.vertical = vertical;
        this.value = value;
        // The ends are ordered so that the tests in intersect can rely on from <= to.
        this.from = Math.min(from, to);
        this.to = Math.max(from, to);
    }

    boolean isVertical() {
        return vertical;
    }

    public void paint(Graphics2D g) {
        g.setColor(Color.red);
        g.setStroke(new BasicStroke(1));
        // paint and getBounds build the same line, so the bounds cover what is drawn.
        g.draw(vertical ? new Line2D.Double(value, from, value, to) : new Line2D.Double(from, value, to, value));
    }

    public Rectangle getBounds() {
        return (vertical ? new Line2D.Double(value, from, value, to) : new Line2D.Double(from, value, to, value)).getBounds();
    }

    /**
     * Where the line crosses the probe, its border included, as a small square mark; null where it
     * misses the probe.
     */
    Paintable intersect(Rectangle2D probe) {
        double low = vertical ? probe.getMinY() : probe.getMinX();
        double high = vertical ? probe.getMaxY() : probe.getMaxX();
        double across = vertical ? probe.getMinX() : probe.getMinY();
        double acrossEnd = vertical ? probe.getMaxX() : probe.getMaxY();
        // Touching a border counts as a hit; it misses only when the value lies outside the probe
        // across, or when from..to does not overlap the probe along.
        if (value < across || value > acrossEnd || high < from || low > to) {
            return null;
        }
        // The mark sits in the middle of the overlap: a line spanning 0..50 and a probe spanning
        // 40..80 overlap on 40..50, so the mark is at 45.
        double along = (Math.max(low, from) + Math.min(high, to)) / 2;
        // A 6 by 6 square centered on the crossing.
        final Rectangle2D mark = vertical ? new Rectangle2D.Double(value - 3, along - 3, 6, 6) : new Rectangle2D.Double(along - 3, value - 3, 6, 6);
        return new Paintable() {
            public void paint(Graphics2D g) {
                g.setColor(Color.red);
                g.fill(mark);
            }

            public Rectangle getBounds() {
                return mark.getBounds();
            }
        };
    }
}
