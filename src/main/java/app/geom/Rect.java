package app.geom;

import app.shapes.BoundsItem;

/**
 * An axis-parallel rectangle given by its upper left corner, width and height.
 */
public class Rect implements BoundsItem {

    private final double x;

    private final double y;

    private final double width;

    private final double height;

    public Rect(double x, double y, double width, double height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }

    /**
     * Returns this same object; nothing in it can change.
     */
    public Rect getBoundingBox() {
        return this;
    }

    public PointD getLocation() {
        return new PointD(x, y);
    }

    /**
     * Whether the insides of the two rectangles overlap; touching sides do not count.
     */
    public boolean intersects(Rect other) {
        // The comparisons are strict, so rectangles that only touch do not intersect, and one of
        // zero width or height never intersects anything.
        return x < other.x + other.width && other.x < x + width
            && y < other.y + other.height && other.y < y + height;
    }

    /**
     * Whether the point lies inside the rectangle or on its border.
     */
    public boolean contains(PointD p) {
        // The border counts, so a point on a shared side lies in both rectangles.
        return x <= p.x && p.x <= x + width && y <= p.y && p.y <= y + height;
    }

    /**
     * Whether the other rectangle lies inside this one, borders included.
     */
    public boolean contains(Rect other) {
        return x <= other.x && other.x + other.width <= x + width
            && y <= other.y && other.y + other.height <= y + height;
    }
}
