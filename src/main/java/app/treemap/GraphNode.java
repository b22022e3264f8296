package app.treemap;

import java.util.Arrays;
import java.util.Comparator;

/**
 * A node of a {@link Graph2}. Its out edges run from firstOutEdge through each edge's nextOut
 * field (back through prevOut), its in edges from firstInEdge through nextIn (back through prevIn).
 */
public class GraphNode extends ArrayNode {

    Graph2 graph;

    /**
     * Position among the graph's nodes; it can be stale until index() renumbers.
     */
    int index;

    TreeEntry firstOutEdge;

    TreeEntry lastOutEdge;

    TreeEntry firstInEdge;

    TreeEntry lastInEdge;

    int outDegree;

    int inDegree;

    /**
     * The graph links the new node in.
     */
    protected GraphNode(Graph2 graph) {
        graph.registerNode(this);
    }

    public Graph2 getGraph() {
        return graph;
    }

    /**
     * Like the edge index, renumbered lazily after a removal.
     */
    public int index() {
        // With no graph, the stored index is returned as it is.
        if (graph != null && graph.indexDirty) {
            graph.updateIndices();
        }
        return index;
    }

    public TreeEntry firstOutEdge() {
        return firstOutEdge;
    }

    public TreeEntry lastOutEdge() {
        return lastOutEdge;
    }

    public TreeEntry firstInEdge() {
        return firstInEdge;
    }

    public int outDegree() {
        return outDegree;
    }

    public int inDegree() {
        return inDegree;
    }

    public int degree() {
        return outDegree + inDegree;
    }

    public EdgeIterator edges() {
        return new TreeCursor(this);
    }

    public EdgeIterator outEdges() {
        return new NodeCursor(this);
    }

    public EdgeIterator inEdges() {
        return new InEdgeCursor(this, false);
    }

    public Cursor2 successors() {
        return new OwnedNodeCursor(this);
    }

    public Cursor2 predecessors() {
        return new InEdgeCursor(this, true);
    }

    public Cursor2 neighbors() {
        return new HeaderCursor(this);
    }

    /**
     * Reorders only this node's out list; each edge keeps its place in its target's in list.
     */
    public void sortOutEdges(Comparator comparator) {
        // The array is sized from outDegree, so that count must match the length of the out chain.
        TreeEntry[] edges = new TreeEntry[outDegree];
        int i = 0;
        for (TreeEntry e = firstOutEdge; e != null; e = e.nextOut) {
            edges[i++] = e;
        }
        Arrays.sort(edges, comparator);
        // Clears the ends and the count so that linkOut rebuilds the chain from nothing; each
        // append adds one back, so outDegree ends where it started.
        firstOutEdge = lastOutEdge = null;
        outDegree = 0;
        for (i = 0; i < edges.length; i++) {
            // A null reference with mode 0 appends at the end, which keeps the sorted order.
            linkOut(edges[i], null, 0);
        }
    }

    /**
     * Mode 0 puts the edge after the reference, 1 before it; a null reference stands for the end
     * of the list, or with mode 1 its start.
     */
    void linkOut(TreeEntry e, TreeEntry reference, int mode) {
        // Example: with mode 1 and reference r, e goes between r.prevOut and r; if r is first,
        // before is null and e becomes firstOutEdge.
        TreeEntry before = (reference == null ? (mode == 0 ? lastOutEdge : null) : (mode == 0 ? reference : reference.prevOut));
        TreeEntry after = (before != null ? before.nextOut : firstOutEdge);
        e.prevOut = before;
        e.nextOut = after;
        if (before != null) {
            before.nextOut = e;
        } else {
            firstOutEdge = e;
        }
        if (after != null) {
            after.prevOut = e;
        } else {
            lastOutEdge = e;
        }
        outDegree++;
    }

    /**
     * Same as linkOut, for the in chain through prevIn and nextIn.
     */
    void linkIn(TreeEntry e, TreeEntry reference, int mode) {
        TreeEntry before = (reference == null ? (mode == 0 ? lastInEdge : null) : (mode == 0 ? reference : reference.prevIn));
        TreeEntry after = (before != null ? before.nextIn : firstInEdge);
        e.prevIn = before;
        e.nextIn = after;
        if (before != null) {
            before.nextIn = e;
        } else {
            firstInEdge = e;
        }
        if (after != null) {
            after.prevIn = e;
        } else {
            lastInEdge = e;
        }
        inDegree++;
    }

    /**
     * The edge must be in this node's out list; its own prevOut and nextOut keep their old values.
     */
    void unlinkOut(TreeEntry e) {
        if (e.prevOut != null) {
            e.prevOut.nextOut = e.nextOut;
        } else {
            firstOutEdge = e.nextOut;
        }
        if (e.nextOut != null) {
            e.nextOut.prevOut = e.prevOut;
        } else {
            lastOutEdge = e.prevOut;
        }
        outDegree--;
    }

    /**
     * Mirror of unlinkOut for the in chain; e's own links keep their old values.
     */
    void unlinkIn(TreeEntry e) {
        if (e.prevIn != null) {
            e.prevIn.nextIn = e.nextIn;
        } else {
            firstInEdge = e.nextIn;
        }
        if (e.nextIn != null) {
            e.nextIn.prevIn = e.prevIn;
        } else {
            lastInEdge = e.prevIn;
        }
        inDegree--;
    }
}
