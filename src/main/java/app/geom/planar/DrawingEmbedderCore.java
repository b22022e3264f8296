package app.geom.planar;

import app.geom.LayoutGraphModel;
import app.geom.PointD;
import app.treemap.Cursor2;
import app.treemap.DoubleMap;
import app.treemap.EdgeIterator;
import app.treemap.EdgeList2;
import app.treemap.GraphNode;
import app.treemap.Property;
import app.treemap.TreeEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Embeds a layout graph as it is drawn: the edges around each node keep the order of the
 * directions in which they leave it. Edges without a layout, self-loops and edges that cross an
 * edge taken before are left out of the drawing's embedding and, with dual planar information,
 * inserted afterwards with as few crossings as they can have.
 */
public class DrawingEmbedderCore {

    private PlanarInformationCore info;

    private Property noLayoutEdges;

    private DoubleMap noLayoutNodes;

    private boolean keepBends = true;

    public void setPlanarInformation(PlanarInformationCore info) {
        this.info = info;
    }

    /**
     * Marks the edges whose layout is not to be followed.
     */
    public void setNoLayoutEdgeMap(Property edgeMap) {
        noLayoutEdges = edgeMap;
    }

    /**
     * Marks the nodes whose layout is not to be followed; their edges are left out.
     */
    public void setNoLayoutNodeMap(DoubleMap nodeMap) {
        noLayoutNodes = nodeMap;
    }

    /**
     * Whether the edges run through their bends; otherwise straight from node to node.
     */
    public void setKeepBends(boolean b) {
        keepBends = b;
    }

    public boolean getKeepBends() {
        return keepBends;
    }

    public void embed() {
        final LayoutGraphModel graph = (LayoutGraphModel) info.getGraph();
        EdgeList2 hidden = new EdgeList2();
        List drawn = new ArrayList();
        TreeEntry[] edges = graph.getEdgeArray();
        for (int i = 0; i < edges.length; i++) {
            TreeEntry edge = edges[i];
            // Reverse edges are skipped here; each is dealt with through its own edge.
            if (info.isReverseEdge(edge)) {
                continue;
            }
            PointD[] route = route(graph, edge);
            // Edges are taken in array order, so of two crossing edges the one earlier in the
            // array stays and the later one is hidden.
            if (edge.isLoop() || !hasLayout(edge) || crossesAny(route, drawn)) {
                // The reverse goes with its edge, so neither direction remains in the embedding.
                if (info.getReverse(edge) != null) {
                    graph.removeEdge(info.getReverse(edge));
                }
                graph.removeEdge(edge);
                hidden.add(edge);
            } else {
                // Only kept routes are tested against the edges that follow.
                drawn.add(route);
            }
        }
        // Reverse edges are made only after hidden edges are removed, so every remaining edge has
        // one when out edges are ordered below.
        info.createReverseEdges();
        for (Cursor2 nodes = graph.nodes(); nodes.hasNode(); nodes.advance()) {
            final GraphNode node = nodes.getOwner();
            List order = new ArrayList();
            for (EdgeIterator it = node.outEdges(); it.hasNode(); it.advance()) {
                order.add(it.getNode());
            }
            Collections.sort(order, new Comparator() {
                public int compare(Object a, Object b) {
                    int byAngle = Double.compare(angle(graph, (TreeEntry) a), angle(graph, (TreeEntry) b));
                    // Out edges sort by ascending atan2 angle. Ties use the index at the source
                    // and its negative at the target, so edges 2 and 5 from u to v sort 2, 5 at u
                    // and 5, 2 at v.
                    return byAngle != 0 ? byAngle : tieOrder(node, (TreeEntry) a) - tieOrder(node, (TreeEntry) b);
                }
            });
            info.setOutEdgeOrder(node, order);
        }
        // Faces follow the out edge orders just set.
        info.calcFaces();
        if (info instanceof DualPlanarInformationCore && !hidden.isEmpty()) {
            new EdgeRouterCore((DualPlanarInformationCore) info).insertEdges(hidden);
        }
    }

    private boolean hasLayout(TreeEntry edge) {
        // && binds tighter than ||: the node part holds when there is no node map or neither end
        // is marked.
        return (noLayoutEdges == null || !noLayoutEdges.getBool(edge))
                && (noLayoutNodes == null || !noLayoutNodes.getBool(edge.getStartNode()) && !noLayoutNodes.getBool(edge.getEndNode()));
    }

    /**
     * The points of the edge from the center of its source to the center of its target.
     */
    private PointD[] route(LayoutGraphModel graph, TreeEntry edge) {
        List points = new ArrayList();
        points.add(graph.getCenter(edge.getStartNode()));
        if (keepBends) {
            points.addAll(graph.getPoints(edge));
        }
        points.add(graph.getCenter(edge.getEndNode()));
        return (PointD[]) points.toArray(new PointD[points.size()]);
    }

    /**
     * The direction in which the out edge leaves its node; a reverse edge leaves it as the end of
     * its edge does.
     */
    private double angle(LayoutGraphModel graph, TreeEntry edge) {
        PointD[] route;
        if (info.isReverseEdge(edge)) {
            // Reversing the list from Arrays.asList only sets elements, which a fixed-size list
            // allows.
            List points = java.util.Arrays.asList(route(graph, info.getReverse(edge)));
            Collections.reverse(points);
            route = (PointD[]) points.toArray(new PointD[points.size()]);
        } else {
            route = route(graph, edge);
        }
        // Direction of the first segment, toward the first bend when bends are kept. A route has
        // at least two points, so route[1] exists.
        return Math.atan2(route[1].y - route[0].y, route[1].x - route[0].x);
    }

    /**
     * Edges in the same direction keep one order at their sources and the other at their targets.
     */
    private int tieOrder(GraphNode node, TreeEntry edge) {
        TreeEntry original = info.isReverseEdge(edge) ? info.getReverse(edge) : edge;
        return original.getStartNode() == node ? original.getIndex() : -original.getIndex();
    }

    private static boolean crossesAny(PointD[] route, List drawn) {
        for (Iterator it = drawn.iterator(); it.hasNext();) {
            PointD[] other = (PointD[]) it.next();
            for (int i = 1; i < route.length; i++) {
                for (int j = 1; j < other.length; j++) {
                    // A route of n points has n - 1 segments, each pair of consecutive points.
                    if (cross(route[i - 1], route[i], other[j - 1], other[j])) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Whether the segments cross at a point inside both.
     */
    private static boolean cross(PointD a, PointD b, PointD c, PointD d) {
        // Both products must be strictly negative: segments that only touch, such as edges sharing
        // an end node, or lie on one line, do not cross.
        return side(a, b, c) * side(a, b, d) < 0 && side(c, d, a) * side(c, d, b) < 0;
    }

    private static int side(PointD a, PointD b, PointD p) {
        double turn = (b.x - a.x) * (p.y - a.y) - (b.y - a.y) * (p.x - a.x);
        // Sign of the cross product: which side of the line from a to b p lies on, zero when on
        // it.
        return turn > 0 ? 1 : turn < 0 ? -1 : 0;
    }

    public void dispose() {
        info = null;
        noLayoutEdges = null;
        noLayoutNodes = null;
    }
}
