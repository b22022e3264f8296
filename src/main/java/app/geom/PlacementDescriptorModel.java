package app.geom;

/**
 * Where an edge label would rather lie: the placement along the edge (Flags' BIT_0 at the source,
 * BIT_1 at the target, BIT_2 at the center; 0 anywhere), the side (BIT_3 on the edge, BIT_4 left,
 * BIT_5 right; 0 anywhere), what left and right refer to, and the label's angle, absolute or to
 * the edge's flow.
 */
public class PlacementDescriptorModel {

    /** Left and right are seen in the direction of the edge. */
    public static final byte SIDE_RELATIVE_TO_EDGE_FLOW = 1;

    /** Left and right are those of an edge that points north. */
    public static final byte SIDE_ABSOLUTE_LEFT_IN_NORTH = 2;

    /** Left and right are swapped against those of an edge that points north. */
    public static final byte SIDE_ABSOLUTE_RIGHT_IN_NORTH = 4;

    /**
     * The angle is measured against the drawing, not against the edge.
     */
    public static final byte ANGLE_ABSOLUTE = 1;

    /**
     * The angle is added to the direction of the edge.
     */
    public static final byte ANGLE_RELATIVE_TO_EDGE_FLOW = 2;

    /** On the right side of the edge, the angle turns with the label's side. */
    public static final byte ANGLE_ON_RIGHT_SIDE_CO_ROTATING = 1;

    /** On the right side of the edge, the angle turns against the label's side. */
    public static final byte ANGLE_ON_RIGHT_SIDE_COUNTER_ROTATING = 2;

    /** On the right side of the edge, the angle is kept. */
    public static final byte ANGLE_OFFSET_ON_RIGHT_SIDE_0 = 1;

    /** On the right side of the edge, the angle is turned by half a turn. */
    public static final byte ANGLE_OFFSET_ON_RIGHT_SIDE_180 = 2;

    private byte placement;

    private byte side;

    private byte sideReference = SIDE_RELATIVE_TO_EDGE_FLOW;

    private double angle;

    private byte angleReference = ANGLE_ABSOLUTE;

    private byte angleRotationOnRightSide = ANGLE_ON_RIGHT_SIDE_CO_ROTATING;

    private byte angleOffsetOnRightSide = ANGLE_OFFSET_ON_RIGHT_SIDE_0;

    /**
     * A negative distance leaves the distance to the labeling, so the default of -1 means no wish.
     */
    private double distance = -1;

    /**
     * No setter checks this mark; a frozen descriptor still accepts every change.
     */
    private boolean frozen;

    public PlacementDescriptorModel() {
    }

    /**
     * Copies every field, the frozen mark included.
     */
    public PlacementDescriptorModel(PlacementDescriptorModel other) {
        placement = other.placement;
        side = other.side;
        sideReference = other.sideReference;
        angle = other.angle;
        angleReference = other.angleReference;
        angleRotationOnRightSide = other.angleRotationOnRightSide;
        angleOffsetOnRightSide = other.angleOffsetOnRightSide;
        distance = other.distance;
        frozen = other.frozen;
    }

    /**
     * A descriptor like this one, with the placement and side of the bits.
     */
    public PlacementDescriptorModel withPlacement(byte bits) {
        // Works on a copy, so this descriptor keeps its own placement and side; every other field,
        // the frozen mark too, comes along unchanged.
        PlacementDescriptorModel descriptor = new PlacementDescriptorModel(this);
        // The one byte carries both wishes: the bits under Flags.LOW_BITS give the placement,
        // those under Flags.MASK_HIGH give the side.
        descriptor.placement = (byte) (bits & Flags.LOW_BITS);
        descriptor.side = (byte) (bits & Flags.MASK_HIGH);
        return descriptor;
    }

    public byte getPlacement() {
        return placement;
    }

    public void setPlacement(byte placement) {
        this.placement = placement;
    }

    public byte getSide() {
        return side;
    }

    public void setSide(byte side) {
        this.side = side;
    }

    public byte getSideReference() {
        return sideReference;
    }

    public void setSideReference(byte sideReference) {
        this.sideReference = sideReference;
    }

    /**
     * The angle in radians, clockwise.
     */
    public double getAngle() {
        return angle;
    }

    public void setAngle(double angle) {
        this.angle = angle;
    }

    public byte getAngleReference() {
        return angleReference;
    }

    public void setAngleReference(byte angleReference) {
        this.angleReference = angleReference;
    }

    public byte getAngleRotationOnRightSide() {
        return angleRotationOnRightSide;
    }

    public void setAngleRotationOnRightSide(byte angleRotationOnRightSide) {
        this.angleRotationOnRightSide = angleRotationOnRightSide;
    }

    public byte getAngleOffsetOnRightSide() {
        return angleOffsetOnRightSide;
    }

    public void setAngleOffsetOnRightSide(byte angleOffsetOnRightSide) {
        this.angleOffsetOnRightSide = angleOffsetOnRightSide;
    }

    /**
     * The distance of the label from the edge; negative leaves it to the labeling.
     */
    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    /**
     * Whether the descriptor is marked frozen, a mark that it carries along.
     */
    public boolean isFrozen() {
        return frozen;
    }

    public void setFrozen(boolean frozen) {
        this.frozen = frozen;
    }
}
