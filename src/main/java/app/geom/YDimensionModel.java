package app.geom;

/**
 * An immutable width and height.
 */
public final class YDimensionModel {

    private final double width;

    private final double height;

    /**
     * No check is made: negative or NaN sizes are kept as given.
     */
    public YDimensionModel(double width, double height) {
        this.width = width;
        this.height = height;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }
}
