package app.geom.planar;

import app.treemap.EdgeIterator;
import app.treemap.EdgeList2;
import app.treemap.Graph2;
import app.treemap.GraphNode;
import app.treemap.Handle;
import app.treemap.ListLink;
import app.treemap.TreeEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Inserts edges that are out of the graph into its embedding, each on a route that crosses as
 * few edges as it can: a shortest path in the dual graph from a face at the source to a face at
 * the target. Each inserted edge is made of pieces; the edges that it crosses are split at new
 * nodes.
 */
public class EdgeRouterCore {

    private final DualPlanarInformationCore info;

    private final EdgeInserterCore inserter;

    /**
     * One searcher is reused for every search; it is initialised and disposed around each one.
     */
    private final IntDSPCore paths = new IntDSPCore();

    /**
     * The edge of the original graph that a piece belongs to; an edge that is no piece belongs to
     * itself.
     */
    private final Map owners = new HashMap();

    /**
     * The edge that was split at a node where two edges cross.
     */
    private final Map crossings = new HashMap();

    /**
     * Only edges inserted by route are rerouted or counted.
     */
    private final Set routed = new HashSet();

    public EdgeRouterCore(DualPlanarInformationCore info) {
        this.info = info;
        this.inserter = new EdgeInserterCore(info);
    }

    public void insertEdges(EdgeList2 newEdges) {
        info.computeDualGraph();
        for (Iterator it = newEdges.iterator(); it.hasNext();) {
            route((TreeEntry) it.next());
        }
    }

    /**
     * How many crossings the edges would have if each were inserted alone; the graph stays as it
     * is.
     */
    public int insertEdgesVirtual(EdgeList2 newEdges) {
        info.computeDualGraph();
        int crossings = 0;
        for (Iterator it = newEdges.iterator(); it.hasNext();) {
            EdgeList2 path = dualPath((TreeEntry) it.next());
            // The path includes the two temporary edges, so it crosses size - 2 edges; for example
            // 5 path edges make 3 crossings. An edge with no path counts 0.
            crossings += path == null ? 0 : path.size() - 2;
        }
        return crossings;
    }

    /**
     * Takes each of the inserted edges out and inserts it anew, as often as the counter says.
     */
    public void rerouteEdges(int loopCounter, EdgeList2 newEdges) {
        // A counter of 0 or less leaves the graph as it is.
        for (int i = 0; i < loopCounter; i++) {
            rerouteOnce(newEdges);
        }
    }

    /**
     * Reroutes the inserted edges until their crossings no longer become fewer.
     */
    public void rerouteEdges(EdgeList2 newEdges) {
        // The pass that brings no gain is kept as it is, not undone.
        int crossings = crossingCount(newEdges);
        while (true) {
            rerouteOnce(newEdges);
            int now = crossingCount(newEdges);
            if (now >= crossings) {
                return;
            }
            crossings = now;
        }
    }

    private void rerouteOnce(EdgeList2 newEdges) {
        // The dual graph is recomputed before each pass.
        info.computeDualGraph();
        for (Iterator it = newEdges.iterator(); it.hasNext();) {
            TreeEntry edge = (TreeEntry) it.next();
            // Edges that were never routed are skipped.
            if (routed.contains(edge)) {
                unroute(edge);
                route(edge);
            }
        }
    }

    private int crossingCount(EdgeList2 edges) {
        int count = 0;
        for (Iterator it = edges.iterator(); it.hasNext();) {
            TreeEntry edge = (TreeEntry) it.next();
            if (routed.contains(edge)) {
                // An edge with k pieces crosses k - 1 edges.
                count += piecesOf(edge).size() - 1;
            }
        }
        return count;
    }

    private Object ownerOf(TreeEntry edge) {
        Object owner = owners.get(edge);
        return owner == null ? edge : owner;
    }

    /**
     * The pieces of an inserted edge, from its source to its target.
     */
    private List piecesOf(TreeEntry edge) {
        List pieces = new ArrayList();
        GraphNode node = edge.getStartNode();
        // The walk follows the pieces, the forward edges owned by the edge. Each node along the
        // way must have one.
        while (node != edge.getEndNode()) {
            TreeEntry next = null;
            for (EdgeIterator it = node.outEdges(); it.hasNode() && next == null; it.advance()) {
                if (owners.get(it.getNode()) == edge) {
                    next = it.getNode();
                }
            }
            pieces.add(next);
            node = next.getEndNode();
        }
        return pieces;
    }

    /**
     * A shortest path in the dual graph from a temporary node before the faces at the source to a
     * temporary node after the faces at the target; null where the end nodes share no face and no
     * path joins them.
     */
    private EdgeList2 dualPath(TreeEntry edge) {
        Graph2 dual = info.getDualGraph();
        // Temporary edges cost 0 and real dual edges cost 1, so the length of the path is the
        // number of crossings.
        final Set free = new HashSet();
        GraphNode source = dual.createNode();
        GraphNode target = dual.createNode();
        // The temporary source joins every face at the start node, and every face at the end node
        // joins the temporary target.
        for (Iterator it = facesAt(edge.getStartNode()).iterator(); it.hasNext();) {
            free.add(dual.createEdge(source, info.getDualNode((FaceCore) it.next())));
        }
        for (Iterator it = facesAt(edge.getEndNode()).iterator(); it.hasNext();) {
            free.add(dual.createEdge(info.getDualNode((FaceCore) it.next()), target));
        }
        paths.init(dual);
        EdgeList2 path = paths.start(source, target, new Handle() {
            public Object get(Object key) {
                return null;
            }

            public int getInt(Object key) {
                return free.contains(key) ? 0 : 1;
            }

            public double getDouble(Object key) {
                return getInt(key);
            }

            public boolean getBool(Object key) {
                return false;
            }
        });
        // The temporary nodes are taken out again after the search.
        paths.dispose();
        dual.removeNode(source);
        dual.removeNode(target);
        return path;
    }

    /**
     * The faces at the node; every face for a node without edges.
     */
    private List facesAt(GraphNode node) {
        List faces = new ArrayList();
        for (EdgeIterator it = node.outEdges(); it.hasNode(); it.advance()) {
            // A face that passes the node more than once is listed once.
            if (!faces.contains(info.faceOf(it.getNode()))) {
                faces.add(info.faceOf(it.getNode()));
            }
        }
        // A node without edges can lie in any face.
        if (faces.isEmpty()) {
            for (FaceCursorCore cursor = info.faces(); cursor.ok(); cursor.next()) {
                faces.add(cursor.face());
            }
        }
        return faces;
    }

    private void route(TreeEntry edge) {
        EdgeList2 path = dualPath(edge);
        EdgeList2 crossed = new EdgeList2();
        EdgeList2 pieces;
        if (path == null) {
            pieces = inserter.insertEdge(crossed, edge);
        } else {
            // The first and last path edges are the temporary ones. Each edge between them is a
            // dual edge whose real edge is crossed.
            for (ListLink link = path.firstLink().getNext(); link != path.lastLink(); link = link.getNext()) {
                crossed.add(info.getRealEdge((TreeEntry) link.getValue()));
            }
            // The first face is where the first path edge enters; the last face is where the last
            // path edge leaves.
            FaceCore first = info.getRealFace(((TreeEntry) path.first()).getEndNode());
            FaceCore last = info.getRealFace(((TreeEntry) path.lastLink().getValue()).getStartNode());
            pieces = inserter.insertEdge(crossed, first.edgeFrom(edge.getStartNode()), last.edgeFrom(edge.getEndNode()), edge);
        }
        routed.add(edge);
        for (Iterator it = pieces.iterator(); it.hasNext();) {
            owners.put(it.next(), edge);
        }
        // Piece i ends at the node where the i-th crossed edge was split.
        Iterator it = crossed.iterator();
        for (int i = 0; it.hasNext(); i++) {
            TreeEntry split = (TreeEntry) it.next();
            // The split is recorded by the forward edge.
            if (info.isReverseEdge(split)) {
                split = info.getReverse(split);
            }
            GraphNode middle = ((TreeEntry) pieces.get(i)).getEndNode();
            crossings.put(middle, split);
            // The halves take the owner of the split edge. An edge split again and again therefore
            // still maps to its original edge.
            Object owner = ownerOf(split);
            owners.put(inEdge(middle, edge), owner);
            owners.put(outEdge(middle, edge), owner);
        }
    }

    /**
     * The edge into the crossing node that is no reverse edge and no piece of the given edge.
     */
    private TreeEntry inEdge(GraphNode middle, TreeEntry other) {
        // Reverse edges and the pieces of the given edge are passed over, so the edge found is a
        // half of the split edge.
        for (EdgeIterator it = middle.inEdges(); it.hasNode(); it.advance()) {
            if (!info.isReverseEdge(it.getNode()) && owners.get(it.getNode()) != other) {
                return it.getNode();
            }
        }
        return null;
    }

    private TreeEntry outEdge(GraphNode middle, TreeEntry other) {
        for (EdgeIterator it = middle.outEdges(); it.hasNode(); it.advance()) {
            if (!info.isReverseEdge(it.getNode()) && owners.get(it.getNode()) != other) {
                return it.getNode();
            }
        }
        return null;
    }

    /**
     * Takes the pieces of the edge out, and joins the edges split at its crossings again.
     */
    private void unroute(TreeEntry edge) {
        // The pieces are collected first, because the walk needs their owners.
        List pieces = piecesOf(edge);
        for (Iterator it = pieces.iterator(); it.hasNext();) {
            TreeEntry piece = (TreeEntry) it.next();
            info.unsplitFace(piece, new FaceCore[1], new FaceCore[2]);
            owners.remove(piece);
        }
        // k pieces meet at k - 1 crossing nodes.
        for (int i = 0; i < pieces.size() - 1; i++) {
            GraphNode middle = ((TreeEntry) pieces.get(i)).getEndNode();
            TreeEntry first = inEdge(middle, edge);
            TreeEntry second = outEdge(middle, edge);
            TreeEntry split = (TreeEntry) crossings.remove(middle);
            TreeEntry joined = split;
            // If the halves no longer reach the end nodes of the split edge, as after a half was
            // split by a later route, a new edge joins their outer ends and keeps their owner.
            if (split.getStartNode() != first.getStartNode() || split.getEndNode() != second.getEndNode()) {
                joined = info.getGraph().createEdge(first.getStartNode(), second.getEndNode());
                owners.put(joined, ownerOf(first));
            }
            owners.remove(first);
            owners.remove(second);
            info.unsubdivide(new TreeEntry[] {first, second}, joined);
        }
    }
}
