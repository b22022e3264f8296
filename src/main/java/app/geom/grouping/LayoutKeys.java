package app.geom.grouping;

/**
 * Keys of the data providers that describe how a graph's nodes are grouped.
 */
public final class LayoutKeys {

    /**
     * Gives the id of each node.
     */
    public static final Object DATA_KEY = "app.geom.grouping.LayoutKeys.DATA_KEY";

    /**
     * Gives the id of the group node that holds a node, or null for a top-level node.
     */
    public static final Object PARENT_KEY = "app.geom.grouping.LayoutKeys.PARENT_KEY";

    /**
     * Answers true for group nodes.
     */
    public static final Object GROUP_KEY = "app.geom.grouping.LayoutKeys.GROUP_KEY";

    private LayoutKeys() {
    }
}
