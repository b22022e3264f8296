package app.label;

/**
 * The value of a free label: the offset of the label's upper left corner from the node's.
 */
public class OffsetModel {

    private double x;

    private double y;

    public OffsetModel(double x, double y) {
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
     * Changing an offset that is a key in a hash map changes its hash code, so the map can no
     * longer find it.
     */
    public void setLocation(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public boolean equals(Object other) {
        return other instanceof OffsetModel && ((OffsetModel) other).x == x && ((OffsetModel) other).y == y;
    }

    public int hashCode() {
        return Double.hashCode(x) * 31 + Double.hashCode(y);
    }
}
