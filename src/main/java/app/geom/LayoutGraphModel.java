package app.geom;

import app.treemap.EdgeIterator;
import app.treemap.EdgeList2;
import app.treemap.Graph2;
import app.treemap.GraphNode;
import app.treemap.LinkedMap;
import app.treemap.ListLink;
import app.treemap.TreeEntry;

import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

/**
 * A graph whose nodes and edges have a layout: a box for each node, and for each edge its end
 * points, relative to the centers of its end nodes, and its bends. Subclasses hold the layouts.
 * As a LayoutSource it gives the layouts of its own nodes and edges.
 */
public abstract class LayoutGraphModel extends Graph2 implements LayoutSource {

    /**
     * Flags that the layout code tests; they are never set, so they stay false.
     */
    public static boolean flag;

    public static boolean controlFlag;

    protected LayoutGraphModel() {
    }

    /**
     * A copy of the part of the source that the nodes of the cursor span.
     */
    protected LayoutGraphModel(Graph2 source, app.treemap.EdgeCollection nodes) {
        super(source, nodes);
    }

    /**
     * Tells the listeners that a batch of changes begins (event type 12).
     */
    public void firePreEvent() {
        // The event is built only when someone listens.
        if (hasListeners()) {
            fireEvent(new app.treemap.GraphEvent(this, (byte) 12, null));
        }
    }

    /**
     * Tells the listeners that a batch of changes has ended (event type 13).
     */
    public void firePostEvent() {
        if (hasListeners()) {
            fireEvent(new app.treemap.GraphEvent(this, (byte) 13, null));
        }
    }

    /**
     * Gives the edge a plain route: no bends, both ends at the centers of their nodes.
     */
    public void resetEdge(TreeEntry edge) {
        Path path = edgeRealizerOf(edge);
        path.clearPoints();
        // Offsets are relative to the node centers, so the origin puts each end at the center of
        // its node.
        path.setSourcePoint(PointD.ORIGIN);
        path.setTargetPoint(PointD.ORIGIN);
    }

    public abstract Bounds nodeRealizerOf(GraphNode node);

    public abstract Path edgeRealizerOf(TreeEntry edge);

    public abstract NodeLabelLayoutModel[] getNodeLabels(GraphNode node);

    public abstract EdgeLabelLayoutModel[] getEdgeLabels(TreeEntry edge);

    public abstract GraphNode nodeOf(NodeLabelLayoutModel label);

    public abstract TreeEntry edgeOf(EdgeLabelLayoutModel label);

    /**
     * The LayoutSource calls take Object; anything that is not a node or edge of this kind fails
     * the cast.
     */
    public Bounds locate(Object node) {
        return nodeRealizerOf((GraphNode) node);
    }

    public Path measure(Object edge) {
        return edgeRealizerOf((TreeEntry) edge);
    }

    public NodeLabelLayoutModel[] getMarks(Object node) {
        return getNodeLabels((GraphNode) node);
    }

    public EdgeLabelLayoutModel[] getSegments(Object edge) {
        return getEdgeLabels((TreeEntry) edge);
    }

    /**
     * The smallest rectangle that holds every node and bend; with neither, one of width -1.
     */
    public Rectangle getViewport() {
        // box stays null until the first node or bend, so an empty graph is told apart from one
        // with a single point.
        Rectangle2D box = null;
        for (app.treemap.Cursor2 nodes = nodes(); nodes.hasNode(); nodes.advance()) {
            Bounds b = nodeRealizerOf(nodes.getOwner());
            box = add(box, new Rectangle2D.Double(b.getMinX(), b.getMinY(), b.getWidth(), b.getHeight()));
        }
        for (EdgeIterator edges = edges(); edges.hasNode(); edges.advance()) {
            Path path = edgeRealizerOf(edges.getNode());
            for (int i = 0; i < path.pointCount(); i++) {
                // Bends are added as zero-size rectangles, which still widen the box to reach
                // them. Edge end points are not added; only bends count.
                box = add(box, new Rectangle2D.Double(path.getPoint(i).x, path.getPoint(i).y, 0, 0));
            }
        }
        // getBounds rounds outward to whole numbers: x from 0.5 to 2.2 becomes x 0, width 3.
        return box == null ? new Rectangle(0, 0, -1, -1) : box.getBounds();
    }

    /**
     * The first rectangle becomes the accumulator and is grown in place, so callers pass a fresh
     * one each time.
     */
    static Rectangle2D add(Rectangle2D box, Rectangle2D r) {
        if (box == null) {
            return r;
        }
        box.add(r);
        return box;
    }

    public double getX(GraphNode node) {
        return nodeRealizerOf(node).getMinX();
    }

    public double getY(GraphNode node) {
        return nodeRealizerOf(node).getMinY();
    }

    public double getWidth(GraphNode node) {
        return nodeRealizerOf(node).getWidth();
    }

    public double getHeight(GraphNode node) {
        return nodeRealizerOf(node).getHeight();
    }

    public double getCenterX(GraphNode node) {
        // For example, x 10 and width 30 give a center x of 25.
        return getX(node) + getWidth(node) / 2;
    }

    public double getCenterY(GraphNode node) {
        return getY(node) + getHeight(node) / 2;
    }

    public PointD getCenter(GraphNode node) {
        return new PointD(getCenterX(node), getCenterY(node));
    }

    public YDimensionModel getSize(GraphNode node) {
        return new YDimensionModel(getWidth(node), getHeight(node));
    }

    public void setLocation(GraphNode node, double x, double y) {
        nodeRealizerOf(node).setMin(x, y);
    }

    public void setSize(GraphNode node, double width, double height) {
        nodeRealizerOf(node).setSize(width, height);
    }

    public void setCenter(GraphNode node, PointD center) {
        // The size is kept. Center (25, 40) with size 30 by 20 puts the min corner at (10, 30).
        setLocation(node, center.x - getWidth(node) / 2, center.y - getHeight(node) / 2);
    }

    /**
     * The edge's source point in absolute coordinates.
     */
    public PointD getSourcePoint(TreeEntry edge) {
        PointD offset = getSourceOffset(edge);
        // Absolute point = start-node center + offset. Center (25, 40) with offset (5, -10) gives
        // (30, 30).
        return new PointD(getCenterX(edge.getStartNode()) + offset.x, getCenterY(edge.getStartNode()) + offset.y);
    }

    public PointD getTargetPoint(TreeEntry edge) {
        PointD offset = getTargetOffset(edge);
        return new PointD(getCenterX(edge.getEndNode()) + offset.x, getCenterY(edge.getEndNode()) + offset.y);
    }

    /**
     * Sets the edge's source point from absolute coordinates.
     */
    public void setSourcePoint(TreeEntry edge, PointD point) {
        // The stored offset is relative, so place the node first; if the node moves later, the end
        // moves with it.
        setSourceOffset(edge, new PointD(point.x - getCenterX(edge.getStartNode()), point.y - getCenterY(edge.getStartNode())));
    }

    public void setTargetPoint(TreeEntry edge, PointD point) {
        setTargetOffset(edge, new PointD(point.x - getCenterX(edge.getEndNode()), point.y - getCenterY(edge.getEndNode())));
    }

    /**
     * The edge's source point relative to the center of its source node.
     */
    public PointD getSourceOffset(TreeEntry edge) {
        return edgeRealizerOf(edge).getSourcePoint();
    }

    public PointD getTargetOffset(TreeEntry edge) {
        return edgeRealizerOf(edge).getTargetPoint();
    }

    public void setSourceOffset(TreeEntry edge, PointD offset) {
        edgeRealizerOf(edge).setSourcePoint(offset);
    }

    public void setTargetOffset(TreeEntry edge, PointD offset) {
        edgeRealizerOf(edge).setTargetPoint(offset);
    }

    /**
     * The edge's bends, as a new list of points.
     */
    public LinkedMap getPoints(TreeEntry edge) {
        Path path = edgeRealizerOf(edge);
        // A new list on each call, so callers may change it without touching the path.
        LinkedMap points = new LinkedMap();
        for (int i = 0; i < path.pointCount(); i++) {
            points.add(path.getPoint(i));
        }
        return points;
    }

    /**
     * Replaces the edge's bends with the given points.
     */
    public void setPoints(TreeEntry edge, LinkedMap points) {
        Path path = edgeRealizerOf(edge);
        // Clear first so the given points replace the bends instead of adding to them; every value
        // must be a PointD.
        path.clearPoints();
        for (ListLink link = points.firstLink(); link != null; link = link.getNext()) {
            PointD p = (PointD) link.getValue();
            path.addPoint(p.x, p.y);
        }
    }

    /**
     * The whole route of the edge: its source point, its bends and its target point, absolute.
     */
    public LinkedMap getRoute(TreeEntry edge) {
        // getPoints gives a fresh list, so adding the ends leaves the path unchanged.
        LinkedMap route = getPoints(edge);
        route.addFirst(getSourcePoint(edge));
        route.add(getTargetPoint(edge));
        return route;
    }

    public PointD getLocation(GraphNode node) {
        return new PointD(getX(node), getY(node));
    }

    public Rect getRectangle(GraphNode node) {
        return new Rect(getX(node), getY(node), getWidth(node), getHeight(node));
    }

    public void setLocation(GraphNode node, PointD location) {
        setLocation(node, location.x, location.y);
    }

    public void setSize(GraphNode node, YDimensionModel size) {
        setSize(node, size.getWidth(), size.getHeight());
    }

    public void setCenter(GraphNode node, double x, double y) {
        setCenter(node, new PointD(x, y));
    }

    public void moveBy(GraphNode node, double dx, double dy) {
        setLocation(node, getX(node) + dx, getY(node) + dy);
    }

    public PointPathModel getPointPath(TreeEntry edge) {
        return new PointPathModel(getPoints(edge));
    }

    public PointPathModel getPath(TreeEntry edge) {
        return new PointPathModel(getRoute(edge));
    }

    public void setPoints(TreeEntry edge, PointPathModel points) {
        setPoints(edge, points.toList());
    }

    public void setPath(TreeEntry edge, PointPathModel path) {
        setPath(edge, path.toList());
    }

    /**
     * Sets the whole route of the edge, as getRoute gives it: source point, bends, target point.
     */
    public void setPath(TreeEntry edge, LinkedMap route) {
        // Copied so that taking off the ends leaves the caller's route intact; the route must hold
        // at least the two end points.
        LinkedMap bends = new LinkedMap(route);
        setEndPoints(edge, (PointD) bends.popFirst(), (PointD) bends.removeCell(bends.lastLink()));
        setPoints(edge, bends);
    }

    /**
     * Sets both end points of the edge, absolute.
     */
    public void setEndPoints(TreeEntry edge, PointD source, PointD target) {
        // Both are stored relative to the node centers, so the nodes should be placed before this
        // call.
        setSourcePoint(edge, source);
        setTargetPoint(edge, target);
    }

    public EdgeList2 getEdgeList() {
        EdgeList2 list = new EdgeList2();
        // The list follows the order of the edge iteration.
        for (EdgeIterator edges = edges(); edges.hasNode(); edges.advance()) {
            list.add(edges.getNode());
        }
        return list;
    }
}
