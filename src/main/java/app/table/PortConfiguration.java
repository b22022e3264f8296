package app.table;

import java.awt.Graphics2D;
import java.awt.geom.Point2D;

/**
 * How the ports of one configuration are painted and hit.
 */
public interface PortConfiguration {

    /**
     * Whether the point (x, y) hits the given port of this configuration.
     */
    boolean containsPoint(StyleSpec port, double x, double y);

    void paintPort(StyleSpec port, Graphics2D g);

    /**
     * Where the line from (sx, sy) to (ex, ey) crosses the port's border.
     */
    boolean intersects(StyleSpec port, double sx, double sy, double ex, double ey, Point2D result);
}
