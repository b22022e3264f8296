package app.layout.hierarchic.config;

/**
 * How the layered layouter routes edges: POLYLINE, straight from bend to bend, or ORTHOGONAL, in
 * horizontal and vertical segments.
 */
public final class RoutingStyle {

    public static final byte POLYLINE = 0;

    public static final byte ORTHOGONAL = 1;

    /**
     * Only ORTHOGONAL changes the layered layouter's routing; any other value routes as polyline.
     */
    private final byte style;

    public RoutingStyle(byte style) {
        this.style = style;
    }

    public byte getStyle() {
        return style;
    }
}
