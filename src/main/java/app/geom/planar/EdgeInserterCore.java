package app.geom.planar;

import app.treemap.EdgeIterator;
import app.treemap.EdgeList2;
import app.treemap.Graph2;
import app.treemap.GraphNode;
import app.treemap.ListLink;
import app.treemap.TreeEntry;

/**
 * Puts an edge that is not in the embedding into it, along a path through the faces: each edge
 * that it crosses is split at a new node, and the edge is made of the pieces between its end
 * nodes and these nodes, each dividing a face.
 */
public class EdgeInserterCore {

    private final PlanarInformationCore info;

    public EdgeInserterCore(PlanarInformationCore info) {
        this.info = info;
    }

    /**
     * Inserts the edge across the edges of the path, each of which lies on the face where the
     * path is before crossing it; the route starts at the source in the face of the first edge
     * of the path, or where there is none in a face that both end nodes lie on.
     */
    public EdgeList2 insertEdge(EdgeList2 edgeList, TreeEntry edge) {
        GraphNode source = edge.getStartNode();
        GraphNode target = edge.getEndNode();
        // Defaults: the first out-edge of each end node, or null for a node without edges.
        TreeEntry startEdge = firstOutEdge(source);
        TreeEntry endEdge = firstOutEdge(target);
        if (!edgeList.isEmpty()) {
            // The first crossed edge lies on the face the path starts in, so the route leaves the
            // source on that face.
            startEdge = info.faceOf((TreeEntry) edgeList.first()).edgeFrom(source);
            // The reverse of the last crossed edge lies on the face the path ends in, beyond that
            // edge.
            endEdge = info.faceOf(info.getReverse((TreeEntry) edgeList.lastLink().getValue())).edgeFrom(target);
        } else {
            // With nothing to cross, a face at the source that also passes the target is searched
            // for; if there is none, the defaults stay.
            for (EdgeIterator it = source.outEdges(); it.hasNode(); it.advance()) {
                FaceCore face = info.faceOf(it.getNode());
                if (face.contains(target)) {
                    startEdge = it.getNode();
                    endEdge = face.edgeFrom(target);
                    break;
                }
            }
        }
        return insertEdge(edgeList, startEdge, endEdge, edge);
    }

    private static TreeEntry firstOutEdge(GraphNode node) {
        EdgeIterator edges = node.outEdges();
        return edges.hasNode() ? edges.getNode() : null;
    }

    /**
     * Inserts the edge across the edges of the path. The start edge leaves the source on the first
     * face, the end edge leaves the target on the last one (null for a node without edges); the
     * pieces go in before them. The edge itself stays out of the graph; the pieces, from source
     * to target, are returned.
     */
    public EdgeList2 insertEdge(EdgeList2 edgeList, TreeEntry startEdge, TreeEntry endEdge, TreeEntry newEdge) {
        EdgeList2 pieces = new EdgeList2();
        GraphNode node = newEdge.getStartNode();
        for (ListLink link = edgeList.firstLink(); link != null; link = link.getNext()) {
            TreeEntry crossed = (TreeEntry) link.getValue();
            TreeEntry crossedReverse = info.getReverse(crossed);
            TreeEntry[] split;
            TreeEntry before;
            TreeEntry after;
            // Only the forward edge is subdivided. before and after are turned so that they keep
            // the direction of the crossed edge: before runs from its start to the new node, and
            // after from the new node to its end.
            if (info.isReverseEdge(crossed)) {
                split = subdivide(crossedReverse);
                before = info.getReverse(split[1]);
                after = info.getReverse(split[0]);
            } else {
                split = subdivide(crossed);
                before = split[0];
                after = split[1];
            }
            // the edges that were split may be the ones the pieces go in before
            if (startEdge == crossed) {
                startEdge = before;
            } else if (startEdge == crossedReverse) {
                startEdge = info.getReverse(after);
            }
            if (endEdge == crossed) {
                endEdge = before;
            } else if (endEdge == crossedReverse) {
                endEdge = info.getReverse(after);
            }
            // The new node on the crossed edge is where this piece ends and the next one starts.
            GraphNode middle = before.getEndNode();
            // At the new node the piece goes in before after, so it lies on the face the path is
            // in.
            pieces.add(connect(node, startEdge, middle, after));
            node = middle;
            // The next piece leaves the new node on the face beyond the crossed edge.
            startEdge = info.getReverse(before);
        }
        // The last piece reaches the target on the final face; with an empty path this is the only
        // piece.
        pieces.add(connect(node, startEdge, newEdge.getEndNode(), endEdge));
        return pieces;
    }

    /**
     * Splits the edge at a new node.
     */
    private TreeEntry[] subdivide(TreeEntry edge) {
        Graph2 graph = info.getGraph();
        GraphNode middle = graph.createNode();
        // Both halves keep the direction of the edge: start to new node, then new node to end.
        TreeEntry[] split = {graph.createEdge(edge.getStartNode(), middle), graph.createEdge(middle, edge.getEndNode())};
        info.subdivide(edge, split);
        return split;
    }

    private TreeEntry connect(GraphNode source, TreeEntry sourceBefore, GraphNode target, TreeEntry targetBefore) {
        Graph2 graph = info.getGraph();
        TreeEntry piece = graph.createEdge(source, target);
        TreeEntry reverse = graph.createEdge(target, source);
        info.setReverse(piece, reverse);
        info.insertEdge(piece, sourceBefore);
        info.insertEdge(reverse, targetBefore);
        // The faces made by the split are given back in these arrays, which are not read here.
        info.splitFace(piece, new FaceCore[1], new FaceCore[2]);
        return piece;
    }
}
