package app.geom.orthogonal;

/**
 * The size of a cell of the orthogonal layout along one axis, with the room it needs before and
 * after its content.
 */
public class CellSize {

    /**
     * Plain fields, 0 by default; nothing ties the size to before and after or keeps them
     * non-negative.
     */
    private double before;

    private double after;

    private double size;

    public double getBefore() {
        return before;
    }

    public void setBefore(double before) {
        this.before = before;
    }

    public double getAfter() {
        return after;
    }

    public void setAfter(double after) {
        this.after = after;
    }

    public double getSize() {
        return size;
    }

    public void setSize(double size) {
        this.size = size;
    }
}
