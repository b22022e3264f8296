/*
 * Axis snapper that can also intersect a fixed snap line with a zero-height horizontal rectangle
 * built from the guide's two scales.
 */
package app.table;

import java.awt.geom.Rectangle2D;

import app.geom.PointD;

class SnapLineIntersector extends AxisSnapper {

    SnapLineIntersector(SnapGuide guide, double tolerance, Paintable line, boolean horizontal, double targetValue, Object key, Paintable fixedSnapLine) {
        super(tolerance, line, horizontal, targetValue, key);
        this.guide = guide;
        this.fixedSnapLine = fixedSnapLine;
    }

    /**
     * The offset of current from the handle's position is mapped through both scales for x, giving
     * a span from the smaller to the larger result; y comes from the secondary scale alone.
     * fixedSnapLine must be a SnapLine, or the cast throws ClassCastException.
     */
    public Paintable snapTo(SnapHandle handle, PointD current) {
        double offsetX = current.x - handle.getPosition().x;
        double offsetY = current.y - handle.getPosition().y;
        double minX = Math.min(SnapGuide.secondaryScale(guide).xFor(offsetX), SnapGuide.primaryScale(guide).xFor(offsetX));
        double maxX = Math.max(SnapGuide.secondaryScale(guide).xFor(offsetX), SnapGuide.primaryScale(guide).xFor(offsetX));
        double y = SnapGuide.secondaryScale(guide).yFor(offsetY);
        return ((SnapLine)fixedSnapLine).intersect(new Rectangle2D.Double(minX, y, maxX - minX, 0));
    }

    private final SnapGuide guide;
    private final Paintable fixedSnapLine;
}
