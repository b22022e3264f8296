/*
 * Numbers or lists nodes in post order along out-edges, using an explicit stack. Both public
 * methods first start from the first node with no in-edges, then from each node still unvisited in
 * node order, so every node is handled once. Edges into nodes still in progress are skipped, so
 * cycles do not loop.
 */
package search;

import app.treemap.Cursor2;
import app.treemap.Graph2;
import app.treemap.GraphNode;
import app.treemap.KeyMap;
import app.treemap.TreeEntry;

public class PostOrderNumberer {
    /**
     * Reset for each numberPostOrder and shared by its numberFrom calls, so numbers run from 0 to
     * nodeCount-1.
     */
    private int nextNumber;

    private static final byte UNVISITED_BYTE = 0;
    private static final byte IN_PROGRESS_BYTE = -1;
    private static final byte DONE_BYTE = -2;

    private static final int UNVISITED = -1;
    private static final int IN_PROGRESS = -2;
    private static final int DONE = -3;

    public PostOrderNumberer() {

    }

    public void numberPostOrder(Graph2 graph, int[] po) {
        int i;

        // po needs at least nodeCount entries.
        i = graph.nodeCount() - 1;
        while (i >= 0) {
            po[i] = UNVISITED;
            i--;
        }

        // Holds each in-progress node's current out-edge. The depth stays within nodeCount because
        // every pushed node is distinct.
        TreeEntry[] inProgress = new TreeEntry[graph.nodeCount()];
        nextNumber = 0;

        Cursor2 nc;
        GraphNode n;

        // start with the first node that has no incoming edges
        nc = graph.nodes();
        while (nc.hasNode()) {
            n = nc.getOwner();

            if (n.inDegree() == 0) {
                numberFrom(n, inProgress, po);
                break;
            }

            nc.advance();
        }

        nc = graph.nodes();
        while (nc.hasNode()) {
            n = nc.getOwner();

            if (po[n.index()] == UNVISITED)
                numberFrom(n, inProgress, po);

            nc.advance();
        }
    }

    public KeyMap collectPostOrder(Graph2 graph) {
        int i;
        KeyMap po = new KeyMap();

        i = 0;
        // Java zero-fills the array, which equals UNVISITED_BYTE.
        byte[] states = new byte[graph.nodeCount()];

        TreeEntry[] inProgress = new TreeEntry[graph.nodeCount()];

        Cursor2 nc;
        GraphNode n;

        // start with the first node that has no incoming edges
        nc = graph.nodes();
        while (nc.hasNode()) {
            n = nc.getOwner();

            if (n.inDegree() == 0) {
                collectFrom(n, inProgress, states, po);
                break;
            }

            nc.advance();
        }

        nc = graph.nodes();
        while (nc.hasNode()) {
            n = nc.getOwner();

            if (states[n.index()] == UNVISITED_BYTE)
                collectFrom(n, inProgress, states, po);

            nc.advance();
        }

        return po;
    }

    private void numberFrom(GraphNode startNode, TreeEntry[] inProgress, int[] po) {
        int sp = 0;

        // A start node without out-edges is numbered at once, because the loop needs a first edge.
        if (startNode.outDegree() == 0) {
            po[startNode.index()] = nextNumber++;
            return;
        }

        po[startNode.index()] = IN_PROGRESS;
        inProgress[sp] = startNode.firstOutEdge();

        while (sp >= 0) {
            TreeEntry top = inProgress[sp];

            GraphNode n = top.getEndNode();
            int ni = n.index();
            if (po[ni] == UNVISITED) {
                if (n.outDegree() == 0) {
                    po[ni] = nextNumber++;
                    // The same edge is checked again, now finds its end node numbered, and
                    // advances.
                    continue;
                }

                po[ni] = IN_PROGRESS;
                inProgress[++sp] = n.firstOutEdge();
                continue;
            }

            // Example: with a→b where b is a leaf, b gets 0. Then a's edges run out and a, the
            // edge's start node, gets 1.
            TreeEntry next = top.nextOutEdge();
            if (next == null) {
                n = top.getStartNode();
                po[n.index()] = nextNumber++;

                sp--;
                continue;
            }

            inProgress[sp] = next;
        }
    }

    private void collectFrom(GraphNode startNode, TreeEntry[] inProgress, byte[] states, KeyMap po) {
        int sp = 0;

        if (startNode.outDegree() == 0) {
            states[startNode.index()] = DONE_BYTE;
            po.add(startNode);
            return;
        }

        states[startNode.index()] = IN_PROGRESS_BYTE;
        inProgress[sp] = startNode.firstOutEdge();

        while (sp >= 0) {
            TreeEntry top = inProgress[sp];
            GraphNode n = top.getEndNode();
            int ni = n.index();

            if (states[ni] == UNVISITED_BYTE) {
                if (n.outDegree() == 0) {
                    states[ni] = DONE_BYTE;
                    po.add(n);
                    continue;
                }

                states[ni] = IN_PROGRESS_BYTE;
                inProgress[++sp] = n.firstOutEdge();
                continue;
            }

            TreeEntry next = top.nextOutEdge();
            if (next == null) {
                n = top.getStartNode();
                states[n.index()] = DONE_BYTE;

                // Nodes are added as they finish, so the add calls follow post order.
                po.add(top.getStartNode());
                sp--;
                continue;
            }

            inProgress[sp] = next;
        }
    }

    /**
     * Ignores the tracker.
     */
    PostOrderNumberer(Tracker tracker) {
        this();
    }

    static void numberPostOrderFor(PostOrderNumberer pon, Graph2 graph, int[] po) {
        pon.numberPostOrder(graph, po);
    }

    static KeyMap collectPostOrderFor(PostOrderNumberer pon, Graph2 graph) {
        return pon.collectPostOrder(graph);
    }
}
