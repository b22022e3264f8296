package app.geom;

/**
 * The box of a node, as {@link Bounds} reads it: location and size.
 */
public class NodeLayoutModel implements Bounds {

    private double x;

    private double y;

    private double width;

    private double height;

    /**
     * All fields start at zero: an empty box at the origin.
     */
    public NodeLayoutModel() {
    }

    public NodeLayoutModel(double x, double y, double width, double height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public double getMinX() {
        return x;
    }

    public double getMinY() {
        return y;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }

    /**
     * Moves the box and keeps its size. setSize in turn keeps the min corner, so growing extends
     * toward larger x and y.
     */
    public void setMin(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public void setSize(double width, double height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Moves the box so that its center lies at the given point.
     */
    public void setCenter(double x, double y) {
        // Width 30 and height 20 with center (25, 40) put the min corner at (10, 30).
        setMin(x - width / 2, y - height / 2);
    }

    public void setX(double x) {
        this.x = x;
    }

    public void setY(double y) {
        this.y = y;
    }

    public void setWidth(double width) {
        this.width = width;
    }

    public void setHeight(double height) {
        this.height = height;
    }
}
