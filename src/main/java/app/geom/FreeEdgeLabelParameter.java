package app.geom;

/**
 * The parameter of the free edge label model: the offset of the label's center from the source end
 * of the route, and the angle the label is turned by, in radians, clockwise.
 */
public class FreeEdgeLabelParameter {

    private PointD point;

    private double angle;

    public FreeEdgeLabelParameter(double x, double y, double angle) {
        point = new PointD(x, y);
        this.angle = angle;
    }

    public double getAngle() {
        return angle;
    }

    public void setAngle(double angle) {
        this.angle = angle;
    }

    public PointD getPoint() {
        return point;
    }

    /**
     * Replaces the point instead of changing it, so a PointD got earlier from getPoint keeps the
     * old offset.
     */
    public void setPoint(double x, double y) {
        point = new PointD(x, y);
    }

    public String toString() {
        return "offset " + point.x + ", " + point.y + " angle " + angle;
    }
}
