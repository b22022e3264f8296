package app.geom;

/**
 * Where a label wants to sit on its edge: on which side of the edge (SIDE_LEFT or SIDE_RIGHT),
 * where along it (at the start, centered or at the end), how far from the port it sits beside
 * (PLACE_ON_EDGE, PLACE_AHEAD or PLACE_BEHIND, the port's node side decides which way that is),
 * its distance, and whether its size stays as it is.
 */
public class BendStyle {

    public static final byte SIDE_LEFT = 1;

    public static final byte SIDE_RIGHT = 2;

    public static final byte AT_START = 0;

    public static final byte CENTERED = 1;

    public static final byte AT_END = 2;

    /**
     * The placement values are separate bits (8, 16, 32), unlike the side and along values.
     */
    public static final byte PLACE_ON_EDGE = 8;

    public static final byte PLACE_AHEAD = 16;

    public static final byte PLACE_BEHIND = 32;

    private final byte side;

    private final byte along;

    private final byte placement;

    private final double distance;

    private final boolean sizeFixed;

    /**
     * Stored as given, with no check against the constants above.
     */
    public BendStyle(byte side, byte along, byte placement, double distance, boolean sizeFixed) {
        this.side = side;
        this.along = along;
        this.placement = placement;
        this.distance = distance;
        this.sizeFixed = sizeFixed;
    }

    public byte getSide() {
        return side;
    }

    /**
     * There is no isAtEnd. Any along other than AT_START or CENTERED makes both of these false.
     */
    public boolean isAtStart() {
        return along == AT_START;
    }

    public boolean isCentered() {
        return along == CENTERED;
    }

    public byte getPlacement() {
        return placement;
    }

    public double getDistance() {
        return distance;
    }

    public boolean isSizeFixed() {
        return sizeFixed;
    }
}
