package app.layout;

/**
 * Keys of the edge data providers that layouters read: the group ids of the edges at their source
 * and target (edges with equal ids at one node share a port), and their port constraints
 * ({@link PortSpec}).
 */
public final class EdgeKeys {

    public static final Object SOURCE_GROUP_KEY = "app.layout.EdgeKeys.SOURCE_GROUP_KEY";

    public static final Object TARGET_GROUP_KEY = "app.layout.EdgeKeys.TARGET_GROUP_KEY";

    public static final Object SOURCE_PORT_KEY = "app.layout.EdgeKeys.SOURCE_PORT_KEY";

    public static final Object TARGET_PORT_KEY = "app.layout.EdgeKeys.TARGET_PORT_KEY";

    private EdgeKeys() {
    }
}
