package app.layout.hierarchic.config;

/**
 * The edge settings of the layered layouter: the routing style, the least length of an edge from
 * layer to layer (the least distance of two layers), and the least distance between two edges.
 */
public class EdgeDescriptor {

    private RoutingStyle routingStyle = new RoutingStyle(RoutingStyle.POLYLINE);

    /**
     * The layouter uses at least 20 as the layer distance, so values below 20 change nothing
     * there.
     */
    private double minimumLength = 20;

    /**
     * Passed to node placement as the edge distance.
     */
    private double minimumDistance = 10;

    public RoutingStyle getRoutingStyle() {
        return routingStyle;
    }

    public void setRoutingStyle(RoutingStyle routingStyle) {
        this.routingStyle = routingStyle;
    }

    public double getMinimumLength() {
        return minimumLength;
    }

    public void setMinimumLength(double minimumLength) {
        this.minimumLength = minimumLength;
    }

    public double getMinimumDistance() {
        return minimumDistance;
    }

    public void setMinimumDistance(double minimumDistance) {
        this.minimumDistance = minimumDistance;
    }
}
