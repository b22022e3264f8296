package app.geom.planar;

import app.treemap.EdgeIterator;
import app.treemap.Graph2;
import app.treemap.GraphNode;
import app.treemap.TreeEntry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The embedding of a graph as the circular order of the out edges of each node, with the faces
 * that it gives.
 */
public class SimplePlanarInformationCore implements PlanarInformationCore {

    private final Graph2 graph;

    /**
     * Holds each pair both ways: edge to reverse and reverse to edge.
     */
    private final Map reverses = new HashMap();

    /**
     * Only the second argument of setReverse lands here. createReverseEdges skips these edges, so
     * no reverse gets a reverse of its own, and dispose removes them from the graph.
     */
    private final Set reverseEdges = new HashSet();

    /**
     * The circular order of the out edges, a list for each node.
     */
    private final Map orders = new HashMap();

    private final List faces = new ArrayList();

    private final Map faceOf = new HashMap();

    public SimplePlanarInformationCore(Graph2 graph) {
        this.graph = graph;
    }

    public Graph2 getGraph() {
        return graph;
    }

    public void createReverseEdges() {
        for (EdgeIterator it = graph.edges(); it.hasNode(); it.advance()) {
            TreeEntry edge = it.getNode();
            // If the iteration also reaches the edges created here, this check skips them, as they
            // are already in reverseEdges.
            if (!reverseEdges.contains(edge) && getReverse(edge) == null) {
                setReverse(edge, graph.createEdge(edge.getEndNode(), edge.getStartNode()));
            }
        }
    }

    public void setReverse(TreeEntry edge, TreeEntry reverse) {
        reverses.put(edge, reverse);
        reverses.put(reverse, edge);
        reverseEdges.add(reverse);
    }

    public TreeEntry getReverse(TreeEntry edge) {
        return (TreeEntry) reverses.get(edge);
    }

    public boolean isReverseEdge(TreeEntry edge) {
        return reverseEdges.contains(edge);
    }

    /**
     * The out edges of the node in their circular order.
     */
    List order(GraphNode node) {
        List order = (List) orders.get(node);
        if (order == null) {
            order = new ArrayList();
            orders.put(node, order);
        }
        return order;
    }

    /**
     * Sets the circular order of the node's out edges.
     */
    public void setOutEdgeOrder(GraphNode node, List edges) {
        // A copy, so later changes to the caller's list do not touch the embedding.
        orders.put(node, new ArrayList(edges));
    }

    public void insertEdge(TreeEntry edge, TreeEntry before) {
        List order = order(edge.getStartNode());
        // A non-null before must already be in the order. Otherwise indexOf gives -1 and add
        // throws.
        order.add(before == null ? order.size() : order.indexOf(before), edge);
    }

    private void replaceInOrder(TreeEntry edge, TreeEntry replacement) {
        List order = order(edge.getStartNode());
        // The replacement takes the same slot, so the circular order around the node stays as it
        // was.
        order.set(order.indexOf(edge), replacement);
    }

    public TreeEntry followingEdge(TreeEntry edge) {
        List order = order(edge.getEndNode());
        // The face rule: at the end node, take the edge after the reverse, wrapping at the end.
        // With order [a, b, c] and reverse c at index 2, (2 + 1) % 3 = 0 gives a.
        return (TreeEntry) order.get((order.indexOf(getReverse(edge)) + 1) % order.size());
    }

    public void calcFaces() {
        // The old faces are kept so that replaceFaces can report them as removed after the lists
        // are cleared.
        List old = new ArrayList(faces);
        faces.clear();
        faceOf.clear();
        List all = new ArrayList();
        for (EdgeIterator it = graph.edges(); it.hasNode(); it.advance()) {
            all.add(it.getNode());
        }
        replaceFaces(old, trace(all));
    }

    /**
     * The faces that run through the given edges, each once; nulls are left out.
     */
    private List trace(Collection edges) {
        List traced = new ArrayList();
        Set seen = new HashSet();
        for (Iterator it = edges.iterator(); it.hasNext();) {
            TreeEntry edge = (TreeEntry) it.next();
            // All edges of a traced face go into seen, so each face is traced only once, from the
            // first of its edges met.
            if (edge != null && seen.add(edge)) {
                FaceCore face = new FaceCore(this);
                face.insertEdges(edge, edge);
                for (EdgeIterator faceEdges = face.edges(); faceEdges.hasNode(); faceEdges.advance()) {
                    seen.add(faceEdges.getNode());
                }
                traced.add(face);
            }
        }
        return traced;
    }

    /**
     * The faces that the given edges were on, each once; edges on no face are left out.
     */
    private List facesOf(TreeEntry[] edges) {
        List found = new ArrayList();
        for (int i = 0; i < edges.length; i++) {
            Object face = faceOf.get(edges[i]);
            // Two of the edges can lie on the same face, and it is listed once.
            if (face != null && !found.contains(face)) {
                found.add(face);
            }
        }
        return found;
    }

    private void replaceFaces(List removed, List added) {
        faces.removeAll(removed);
        faces.addAll(added);
        for (Iterator it = added.iterator(); it.hasNext();) {
            FaceCore face = (FaceCore) it.next();
            for (EdgeIterator edges = face.edges(); edges.hasNode(); edges.advance()) {
                faceOf.put(edges.getNode(), face);
            }
        }
        // Runs after faces and faceOf already show the new faces.
        facesReplaced(removed, added);
    }

    /**
     * Called after faces have left the embedding and others have come in.
     */
    protected void facesReplaced(List removed, List added) {
    }

    /**
     * Called after edges have left the embedding and others have come in, on faces that stay.
     */
    protected void edgesReplaced(TreeEntry[] removed, TreeEntry[] added) {
    }

    public FaceCursorCore faces() {
        return new FaceCursorCore(new ArrayList(faces));
    }

    public FaceCore faceOf(TreeEntry edge) {
        return (FaceCore) faceOf.get(edge);
    }

    public FaceMapCore createFaceMap() {
        return new FaceMapCore();
    }

    public void subdivide(TreeEntry edge, TreeEntry[] pieces) {
        TreeEntry reverse = getReverse(edge);
        // reverses[i] runs against pieces[i], so the path back from the target is reverses[last],
        // ..., reverses[0].
        TreeEntry[] reverses = new TreeEntry[pieces.length];
        for (int i = 0; i < pieces.length; i++) {
            reverses[i] = graph.createEdge(pieces[i].getEndNode(), pieces[i].getStartNode());
            setReverse(pieces[i], reverses[i]);
        }
        int last = pieces.length - 1;
        // pieces[0] leaves the edge's source and reverses[last] leaves its target, so each takes
        // the slot of the edge it replaces.
        replaceInOrder(edge, pieces[0]);
        replaceInOrder(reverse, reverses[last]);
        // Must be read before faceOf drops the edge and its reverse.
        FaceCore face = faceOf(edge);
        FaceCore reverseFace = faceOf(reverse);
        // Needs at least two pieces: pieces[1] and reverses[last - 1] are read here.
        face.replaceEdge(edge, pieces[0], pieces[1]);
        reverseFace.replaceEdge(reverse, reverses[last], reverses[last - 1]);
        // Each further piece is put after the one before it, so the face walks pieces[0..last] and
        // the reverse face walks reverses[last..0].
        for (int i = 1; i < last; i++) {
            face.replaceEdge(pieces[i], pieces[i], pieces[i + 1]);
            reverseFace.replaceEdge(reverses[last - i], reverses[last - i], reverses[last - i - 1]);
        }
        for (int i = 0; i < last; i++) {
            GraphNode middle = pieces[i].getEndNode();
            // A middle node has exactly two out edges: the next piece onward and the reverse of
            // the piece that came in. Any circular order of two edges is the same.
            order(middle).add(pieces[i + 1]);
            order(middle).add(reverses[i]);
        }
        faceOf.remove(edge);
        faceOf.remove(reverse);
        for (int i = 0; i <= last; i++) {
            faceOf.put(pieces[i], face);
            faceOf.put(reverses[i], reverseFace);
        }
        graph.removeEdge(edge);
        graph.removeEdge(reverse);
        TreeEntry[] added = new TreeEntry[2 * pieces.length];
        System.arraycopy(pieces, 0, added, 0, pieces.length);
        System.arraycopy(reverses, 0, added, pieces.length, pieces.length);
        // Lists the pieces first, then their reverses in the same order.
        edgesReplaced(new TreeEntry[] {edge, reverse}, added);
    }

    public void unsubdivide(TreeEntry[] pieces, TreeEntry edge) {
        // An edge with no owner is not in the graph and comes back into it.
        if (edge.getOwner() == null) {
            graph.reInsertEdge(edge);
        }
        TreeEntry reverse = getReverse(edge);
        if (reverse == null) {
            reverse = graph.createEdge(edge.getEndNode(), edge.getStartNode());
            setReverse(edge, reverse);
        } else if (reverse.getOwner() == null) {
            graph.reInsertEdge(reverse);
        }
        int last = pieces.length - 1;
        // The reverses map keeps the pieces' pairs, so getReverse still answers here and below.
        TreeEntry[] removed = new TreeEntry[2 * pieces.length];
        for (int i = 0; i <= last; i++) {
            removed[i] = pieces[i];
            removed[pieces.length + i] = getReverse(pieces[i]);
        }
        // Mirrors subdivide: the edge takes the slot of pieces[0], and its reverse takes the slot
        // of the last piece's reverse.
        replaceInOrder(pieces[0], edge);
        replaceInOrder(getReverse(pieces[last]), reverse);
        FaceCore face = faceOf(pieces[0]);
        FaceCore reverseFace = faceOf(getReverse(pieces[last]));
        face.joinEdges(pieces[0], pieces[1], edge);
        reverseFace.joinEdges(getReverse(pieces[last]), getReverse(pieces[last - 1]), reverse);
        // Each further piece is joined onto the growing edge. For three pieces: pieces[0] and
        // pieces[1] become edge, then edge and pieces[2] become edge.
        for (int i = 2; i <= last; i++) {
            face.joinEdges(edge, pieces[i], edge);
            reverseFace.joinEdges(reverse, getReverse(pieces[last - i]), reverse);
        }
        for (int i = 0; i < removed.length; i++) {
            faceOf.remove(removed[i]);
        }
        faceOf.put(edge, face);
        faceOf.put(reverse, reverseFace);
        for (int i = 0; i < last; i++) {
            GraphNode middle = pieces[i].getEndNode();
            orders.remove(middle);
            graph.removeNode(middle);
        }
        edgesReplaced(removed, new TreeEntry[] {edge, reverse});
    }

    public void splitFace(TreeEntry edge, FaceCore[] whole, FaceCore[] parts) {
        TreeEntry reverse = getReverse(edge);
        // The edges that follow the new edge and its reverse were on the face that was there
        // before, since the new edges are on none yet. facesOf lists that face once when both
        // sides find it.
        List removed = facesOf(new TreeEntry[] {followingEdge(edge), followingEdge(reverse)});
        // Gives one face when the edge and its reverse lie on the same new face, two when they do
        // not.
        List added = trace(java.util.Arrays.asList(new TreeEntry[] {edge, reverse}));
        replaceFaces(removed, added);
        fill(whole, removed);
        fill(parts, added);
    }

    public void unsplitFace(TreeEntry edge, FaceCore[] whole, FaceCore[] parts) {
        TreeEntry reverse = getReverse(edge);
        // Read before the edges leave the orders, because followingEdge needs the reverse in the
        // end node's order.
        TreeEntry next = followingEdge(edge);
        TreeEntry reverseNext = followingEdge(reverse);
        List removed = facesOf(new TreeEntry[] {edge, reverse});
        order(edge.getStartNode()).remove(edge);
        order(reverse.getStartNode()).remove(reverse);
        faceOf.remove(edge);
        faceOf.remove(reverse);
        graph.removeEdge(edge);
        graph.removeEdge(reverse);
        List rest = new ArrayList();
        // When the edge's end node had no other out edge, the edge after the reverse there is the
        // reverse itself, which is gone by now.
        if (next != reverse) {
            rest.add(next);
        }
        if (reverseNext != edge) {
            rest.add(reverseNext);
        }
        List added = trace(rest);
        replaceFaces(removed, added);
        // The reverse of splitFace: the merged face goes to whole, the faces it came from go to
        // parts.
        fill(whole, added);
        fill(parts, removed);
    }

    private static void fill(FaceCore[] target, List faces) {
        // Fills only as far as both the array and the list reach, and leaves the other slots
        // unchanged.
        for (int i = 0; i < target.length && i < faces.size(); i++) {
            target[i] = (FaceCore) faces.get(i);
        }
    }

    public void dispose() {
        for (Iterator it = reverseEdges.iterator(); it.hasNext();) {
            TreeEntry edge = (TreeEntry) it.next();
            // Reverse edges that are no longer in this graph are left alone.
            if (edge.getOwner() == graph) {
                graph.removeEdge(edge);
            }
        }
        reverses.clear();
        reverseEdges.clear();
        orders.clear();
        faces.clear();
        faceOf.clear();
    }
}
