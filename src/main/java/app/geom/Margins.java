package app.geom;

/**
 * Insets of a box: the space kept free at its top, left, bottom and right.
 */
public class Margins {

    public final double top;

    public final double left;

    public final double bottom;

    public final double right;

    /**
     * The order is top, left, bottom, right; swapped arguments still compile but give the wrong
     * insets.
     */
    public Margins(double top, double left, double bottom, double right) {
        this.top = top;
        this.left = left;
        this.bottom = bottom;
        this.right = right;
    }
}
