package app.table;

/**
 * Where a {@link SmartEdgeLabelModel} puts a label: at the ratio of the length of a segment of the
 * edge's route (counted from the end if negative), on the line or at the distance on its right or
 * left side, to the label's border or center, turned by the angle.
 */
public class SmartEdgeLabelModelParameter {
    /**
     * The values of position: on the line, on its right side or on its left side.
     */
    public static final byte CENTER = 0;

    public static final byte RIGHT = 1;

    public static final byte LEFT = 2;

    /**
     * A negative segment counts from the end of the route.
     */
    private final int segment;

    private final double ratio;

    private final double distance;

    /**
     * True when the distance is measured to the label's center, false when measured to its border.
     */
    private final boolean distanceToCenter;

    /**
     * One of CENTER, RIGHT or LEFT; the constructor does not check it.
     */
    private final byte position;

    private final double angle;

    public SmartEdgeLabelModelParameter(int segment, double ratio, double distance, boolean distanceToCenter,
                                        byte position, double angle) {
        this.segment = segment;
        this.ratio = ratio;
        this.distance = distance;
        this.distanceToCenter = distanceToCenter;
        this.position = position;
        this.angle = angle;
    }

    public int getSegment() {
        return segment;
    }

    public double getRatio() {
        return ratio;
    }

    public double getDistance() {
        return distance;
    }

    public boolean getDistanceToCenter() {
        return distanceToCenter;
    }

    public byte getPosition() {
        return position;
    }

    /**
     * The angle in radians, clockwise.
     */
    public double getAngle() {
        return angle;
    }
}
