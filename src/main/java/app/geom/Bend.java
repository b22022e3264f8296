package app.geom;

/**
 * A label of an edge as the orthogonal layouter places it: its style and its box.
 */
public class Bend {

    private final BendStyle style;

    private final LabelFrame shape;

    public Bend(BendStyle style, double width, double height) {
        this.style = style;
        // The box starts at the origin and takes only its size from here. getShape hands out this
        // same box.
        this.shape = new LabelFrame(0, 0, width, height);
    }

    public BendStyle getStyle() {
        return style;
    }

    public double getWidth() {
        return shape.getWidth();
    }

    public double getHeight() {
        return shape.getHeight();
    }

    public LabelFrame getShape() {
        return shape;
    }
}
