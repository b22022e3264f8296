package app.table;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

/**
 * A port of a node: a point at an offset from the node's center, where edges may be bound to end.
 * An edge end bound to the port goes where the port is. A port can be selected, and may name a
 * configuration that paints it.
 */
public class StyleSpec implements app.graphml.Marker {

    /**
     * Side of the port's square, in graph units.
     */
    private static final double SIZE = 6;

    /**
     * One registry shared by all ports.
     */
    private static final StyleConfigurationRegistry registry = new StyleConfigurationRegistry();

    private ShapeNode owner;

    private double offsetX;

    private double offsetY;

    private boolean selected;

    /**
     * A name the registry does not hold stands for its default configuration; GraphML requires a
     * port's configuration name.
     */
    private String configuration = "default";

    private Object userData;

    public StyleSpec() {
    }

    public StyleSpec(double offsetX, double offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    /**
     * Copies offset, configuration and user data; not the owner or the selection.
     */
    public StyleSpec(StyleSpec source) {
        // The new port has no owner and is not selected.
        this(source.offsetX, source.offsetY);
        configuration = source.configuration;
        userData = source.userData;
    }

    public ShapeNode getOwner() {
        return owner;
    }

    void setOwner(ShapeNode owner) {
        this.owner = owner;
    }

    public double getOffsetX() {
        return offsetX;
    }

    public double getOffsetY() {
        return offsetY;
    }

    /**
     * Moves the port; the ends of edges bound to it follow.
     */
    public void setOffsets(double offsetX, double offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        // Without an owner, or with an owner outside a graph, only the offsets change.
        Graph2 graph = owner != null ? owner.getGraph() : null;
        if (graph != null) {
            for (app.treemap.EdgeIterator edges = owner.getNode().edges(); edges.hasNode(); edges.advance()) {
                Label2 er = graph.getEdgeRealizer(edges.getNode());
                // Binding the end to this port again moves it to the new offsets.
                if (getSourcePort(er) == this) {
                    setSourcePort(this, er);
                }
                if (getTargetPort(er) == this) {
                    setTargetPort(this, er);
                }
            }
        }
    }

    public double getX() {
        // Throws a NullPointerException when the port has no owner.
        return owner.getCenterX() + offsetX;
    }

    public double getY() {
        return owner.getCenterY() + offsetY;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * A change is reported to the graph's selection listeners.
     */
    public void setSelected(boolean selected) {
        // Setting the value it already has fires nothing.
        if (this.selected != selected) {
            this.selected = selected;
            Graph2 graph = owner != null ? owner.getGraph() : null;
            if (graph != null) {
                graph.fireSelectionChanged(this);
            }
        }
    }

    public String getConfiguration() {
        return configuration;
    }

    public void setConfiguration(String configuration) {
        this.configuration = configuration;
    }

    /**
     * The port configurations.
     */
    public static StyleConfigurationRegistry getRegistry() {
        return registry;
    }

    public Object getUserData() {
        return userData;
    }

    public void setUserData(Object userData) {
        this.userData = userData;
    }

    /**
     * The square of the port, of side 6, in graph coordinates.
     */
    public Rectangle2D.Double getBounds() {
        return new Rectangle2D.Double(getX() - SIZE / 2, getY() - SIZE / 2, SIZE, SIZE);
    }

    public boolean contains(double x, double y) {
        // A port without an owner contains no point.
        return owner != null && registry.getConfiguration(configuration).containsPoint(this, x, y);
    }

    /**
     * Where the line from (sx, sy) to (ex, ey) crosses the port's border.
     */
    public boolean findIntersection(double sx, double sy, double ex, double ey, java.awt.geom.Point2D result) {
        return registry.getConfiguration(configuration).intersects(this, sx, sy, ex, ey, result);
    }

    /**
     * Whether the port is to be painted as selected into the graphics.
     */
    public static boolean isPaintedSelected(StyleSpec port, Graphics2D g) {
        // Only the port's selection counts; the graphics is not consulted.
        return port.isSelected();
    }

    /**
     * Paints the port by its configuration.
     */
    public void paint(Graphics2D g) {
        // A port without an owner is not painted.
        if (owner != null) {
            registry.getConfiguration(configuration).paintPort(this, g);
        }
    }

    /**
     * The port that the edge's source end is bound to, or null.
     */
    public static StyleSpec getSourcePort(Label2 edge) {
        return edge.sourceStyle;
    }

    public static StyleSpec getTargetPort(Label2 edge) {
        return edge.targetStyle;
    }

    /**
     * Binds the edge's source end to the port, moving the end there; null unbinds it.
     */
    public static void setSourcePort(StyleSpec port, Label2 edge) {
        edge.sourceStyle = port;
        if (port != null) {
            // The end point is given as the port's offset from its node's center, not as getX and
            // getY.
            edge.setSourcePoint(new app.geom.PointD(port.offsetX, port.offsetY));
        }
    }

    public static void setTargetPort(StyleSpec port, Label2 edge) {
        edge.targetStyle = port;
        if (port != null) {
            edge.setTargetPoint(new app.geom.PointD(port.offsetX, port.offsetY));
        }
    }

    public String toString() {
        return "StyleSpec(" + offsetX + ", " + offsetY + ")";
    }
}
