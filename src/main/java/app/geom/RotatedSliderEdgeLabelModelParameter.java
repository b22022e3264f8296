package app.geom;

/**
 * Where a {@link RotatedSliderEdgeLabelModel} puts a label: at the ratio of the length of a
 * segment of the edge's route, on the side the model's mode gives, or on the other side when the
 * sign is inverted.
 */
public class RotatedSliderEdgeLabelModelParameter {
    /**
     * May be negative, which counts from the end of the route; the model clamps values that are
     * out of range.
     */
    private final int segment;

    /**
     * 0 is the segment's start and 1 is its end.
     */
    private final double ratio;

    /**
     * Only the side slider mode reads this.
     */
    private final boolean invertingSign;

    public RotatedSliderEdgeLabelModelParameter(int segment, double ratio, boolean invertingSign) {
        this.segment = segment;
        this.ratio = ratio;
        this.invertingSign = invertingSign;
    }

    public int getSegment() {
        return segment;
    }

    public double getRatio() {
        return ratio;
    }

    public boolean isInvertingSign() {
        return invertingSign;
    }
}
