package app.layout;

/**
 * A port constraint: the side of the node at which an edge ends (ANY, NORTH, SOUTH, EAST, WEST),
 * and whether the end keeps the point it has (strong) or is free to move along that side.
 */
public final class PortSpec {

    /**
     * The sides are distinct bits; create stores whatever byte it is given as the side.
     */
    public static final byte ANY = 0;

    public static final byte NORTH = 1;

    public static final byte SOUTH = 2;

    public static final byte EAST = 4;

    public static final byte WEST = 8;

    private final byte side;

    private final boolean strong;

    private PortSpec(byte side, boolean strong) {
        this.side = side;
        this.strong = strong;
    }

    public static PortSpec create(byte side, boolean strong) {
        return new PortSpec(side, strong);
    }

    public byte getSide() {
        return side;
    }

    public boolean isStrong() {
        return strong;
    }
}
