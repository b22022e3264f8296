package app.geom.planar;

import app.treemap.EdgeIterator;
import app.treemap.EdgeList2;
import app.treemap.GraphNode;
import app.treemap.ListLink;
import app.treemap.TreeEntry;

/**
 * A face of an embedding: the edges around it, in the order in which they follow each other.
 */
public class FaceCore {

    private final EdgeOrderCore order;

    private final EdgeList2 edges = new EdgeList2();

    public FaceCore(EdgeOrderCore order) {
        this.order = order;
    }

    /**
     * Whether the face passes the node.
     */
    public boolean contains(GraphNode v) {
        return edgeFrom(v) != null;
    }

    /**
     * An edge of the face that leaves the node, or null.
     */
    TreeEntry edgeFrom(GraphNode v) {
        // The first matching edge is returned, also for a face that passes the node more than
        // once.
        for (ListLink link = edges.firstLink(); link != null; link = link.getNext()) {
            if (((TreeEntry) link.getValue()).getStartNode() == v) {
                return (TreeEntry) link.getValue();
            }
        }
        return null;
    }

    public EdgeIterator edges() {
        return edges.edges();
    }

    /**
     * Each edge of the face with the one that follows it.
     */
    public EdgePairCursorCore pairs() {
        return new EdgePairCursorCore(edges, order);
    }

    /**
     * Adds the edges from the start edge on, as they follow each other, up to the end edge, which
     * is not added; from an edge to itself that is the whole face.
     */
    public void insertEdges(TreeEntry iStartEdge, TreeEntry iEndEdge) {
        TreeEntry edge = iStartEdge;
        // The start edge is always added. If the end edge never follows, the loop does not end.
        do {
            edges.add(edge);
            edge = order.followingEdge(edge);
        } while (edge != iEndEdge);
    }

    /**
     * Puts the two edges, one after the other, in the place of the edge.
     */
    public void replaceEdge(TreeEntry iEdge, TreeEntry iNewEdge1, TreeEntry iNewEdge2) {
        ListLink link = edges.findCell(iEdge);
        // The first new edge takes the old place in the list, and the second goes right after it.
        link.setValue(iNewEdge1);
        edges.insertAfter(iNewEdge2, link);
    }

    /**
     * Puts the edge in the place of the two edges that follow each other.
     */
    void joinEdges(TreeEntry first, TreeEntry second, TreeEntry edge) {
        // Both edges must be in the face; the first place is kept and the second is removed.
        edges.findCell(first).setValue(edge);
        edges.removeCell(edges.findCell(second));
    }

    public String toString() {
        return "Face" + edges;
    }
}
