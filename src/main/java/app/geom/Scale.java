package app.geom;

/**
 * A factor by which something is scaled.
 */
public class Scale {

    private final double factor;

    /**
     * The factor is stored as given; zero and negative factors are not checked.
     */
    public Scale(double factor) {
        this.factor = factor;
    }

    public double getFactor() {
        return factor;
    }
}
