package app.table;

/**
 * Where a smart node label model puts a label: the point at the node ratios of the node's box
 * (0 is the center, -0.5 and 0.5 the sides), moved by the offset, is where the point at the label
 * ratios of the label's box lies; the up vector turns the label.
 */
public class SmartNodeLabelModelParameter {
    /**
     * Multiples of the node's width and height: 0 at the center, -0.5 and 0.5 at the sides, so 1
     * lies half a node beyond the side.
     */
    private final double nodeRatioX;
    private final double nodeRatioY;
    /**
     * Measured in the label's own turned axes; x grows along the label's right and y grows against
     * the up vector.
     */
    private final double labelRatioX;
    private final double labelRatioY;
    private final double offsetX;
    private final double offsetY;
    /**
     * Need not have length 1; boundsFor scales the vector and takes a zero vector as (0, -1).
     */
    private final double upX;
    private final double upY;

    public SmartNodeLabelModelParameter(double nodeRatioX, double nodeRatioY, double labelRatioX, double labelRatioY,
                                        double offsetX, double offsetY, double upX, double upY) {
        this.nodeRatioX = nodeRatioX;
        this.nodeRatioY = nodeRatioY;
        this.labelRatioX = labelRatioX;
        this.labelRatioY = labelRatioY;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.upX = upX;
        this.upY = upY;
    }

    public double getNodeRatioX() {
        return nodeRatioX;
    }

    public double getNodeRatioY() {
        return nodeRatioY;
    }

    public double getLabelRatioX() {
        return labelRatioX;
    }

    public double getLabelRatioY() {
        return labelRatioY;
    }

    public double getOffsetX() {
        return offsetX;
    }

    public double getOffsetY() {
        return offsetY;
    }

    public double getUpX() {
        return upX;
    }

    public double getUpY() {
        return upY;
    }
}
