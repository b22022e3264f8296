package app.geom;

/**
 * The box of a label: its size, and its place, which can be set by its center.
 */
public class LabelFrame {

    private double x;

    private double y;

    private final double width;

    private final double height;

    public LabelFrame(double x, double y, double width, double height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }

    /**
     * For example, x 10 and width 20 give a centre x of 20.
     */
    public PointD getCenter() {
        return new PointD(x + width / 2, y + height / 2);
    }

    public void setCenter(PointD center) {
        // The size stays and only the corner moves, so setting back the centre it gave leaves the
        // frame unchanged.
        x = center.x - width / 2;
        y = center.y - height / 2;
    }

    public Rect getBounds() {
        return new Rect(x, y, width, height);
    }
}
