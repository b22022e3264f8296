package app.geom;

/**
 * Finds where a line leaves a node's box: the line starts at an offset from the node's centre and
 * runs in a direction; the point is given relative to the centre, or null when the line starts
 * outside the box or has no direction.
 */
public class IntersectionCalculatorModel {

    public PointD calculateIntersectionPoint(Bounds node, double xOffset, double yOffset, double dx, double dy) {
        double halfWidth = node.getWidth() / 2;
        double halfHeight = node.getHeight() / 2;
        // A start on the box's border counts as inside.
        if ((dx == 0 && dy == 0) || Math.abs(xOffset) > halfWidth || Math.abs(yOffset) > halfHeight) {
            return null;
        }
        double t = Double.MAX_VALUE;
        if (dx != 0) {
            // The steps needed to reach the side the line runs toward; the least over both axes
            // gives the first side hit. For example, width 10, offset 0 and dx 2 give t = 2.5 and
            // x = 5.
            t = Math.min(t, ((dx > 0 ? halfWidth : -halfWidth) - xOffset) / dx);
        }
        if (dy != 0) {
            t = Math.min(t, ((dy > 0 ? halfHeight : -halfHeight) - yOffset) / dy);
        }
        return new PointD(xOffset + t * dx, yOffset + t * dy);
    }
}
