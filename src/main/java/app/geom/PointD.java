package app.geom;

/**
 * An immutable point in the plane.
 */
public final class PointD {

    public static final PointD ORIGIN = new PointD(0, 0);

    public final double x;

    public final double y;

    public PointD(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    /**
     * Compares exactly with ==, with no tolerance. A point holding NaN never equals itself.
     */
    public boolean equals(Object other) {
        return other instanceof PointD && ((PointD) other).x == x && ((PointD) other).y == y;
    }

    public int hashCode() {
        return Double.hashCode(x) * 31 + Double.hashCode(y);
    }

    public String toString() {
        return "(" + x + ", " + y + ")";
    }
}
