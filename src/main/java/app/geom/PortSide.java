package app.geom;

/**
 * A side of a node.
 */
public final class PortSide {

    /**
     * Only these four instances exist, and they are told apart by identity. NORTH and SOUTH share
     * one flag, as do EAST and WEST.
     */
    public static final PortSide NORTH = new PortSide(false);

    public static final PortSide SOUTH = new PortSide(false);

    public static final PortSide EAST = new PortSide(true);

    public static final PortSide WEST = new PortSide(true);

    private final boolean vertical;

    private PortSide(boolean vertical) {
        this.vertical = vertical;
    }

    /**
     * Whether the side runs up and down: east and west.
     */
    public boolean isVertical() {
        return vertical;
    }
}
