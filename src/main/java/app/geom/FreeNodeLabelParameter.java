package app.geom;

/**
 * The parameter of the free node label model: the offset of the label's upper left corner from the
 * node's centre.
 */
public class FreeNodeLabelParameter {

    private PointD point;

    public FreeNodeLabelParameter(double x, double y) {
        point = new PointD(x, y);
    }

    public PointD getPoint() {
        return point;
    }

    /**
     * Replaces the point, so one got earlier from getPoint is left as it was.
     */
    public void setPoint(double x, double y) {
        point = new PointD(x, y);
    }
}
