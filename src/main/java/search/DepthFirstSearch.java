/*
 * Runs an iterative depth-first search and reports progress through overridable hooks, which the
 * subclasses in this package use to build their results. traverseFrom creates a per-node state
 * map, and with reversed off a per-edge map too. It explores from the root, then, when visitAll is
 * on, restarts from each still unvisited node. Both maps are disposed in a finally block, so
 * nodeState is only readable inside callbacks. exploreFrom keeps one Worklist frame per node on
 * the current path, holding the node, its current edge, its edge-scan state and its preorder
 * number.
 */
package search;

import app.treemap.Cursor2;
import app.treemap.DoubleMap;
import app.treemap.Graph2;
import app.treemap.GraphNode;
import app.treemap.Property;
import app.treemap.TreeEntry;

public class DepthFirstSearch {
    /**
     * Holds null for unvisited nodes, inProgressMarker while a node is on the current path and
     * finishedMarker once its edges are exhausted. Subclasses compare these markers by identity.
     */
    protected DoubleMap nodeState;

    /**
     * Marks consumed edges so that an edge scanned from both endpoint lists is used only once. It
     * is created only when reversed is false.
     */
    private Property visitedEdges;

    /**
     * Preorder counter, starting at 1 for the first entered node. compCounter counts finished
     * nodes the same way.
     */
    private int dfsCounter;
    private int compCounter;

    private boolean reversed;
    private boolean aborted;
    private boolean visitAllNodes;

    /**
     * Lets nextEdge return an edge and update the scan state in one call. The state is copied to
     * and from the current Worklist frame around each call.
     */
    private final byte[] edgeStateBuffer = new byte[1];
    protected static final Object unsetMarker = null;
    protected static final Object inProgressMarker = new Object();
    protected static final Object finishedMarker = new Object();

    public DepthFirstSearch() {
        reversed = false;
        visitAllNodes = true;
        aborted = false;
    }

    public void setReversed(boolean reversed) {
        this.reversed = reversed;
    }

    public void setVisitAll(boolean visitAllNodes) {
        this.visitAllNodes = visitAllNodes;
    }

    public void traverse(Graph2 g) {
        if (g.nodeCount() == 0)
            return;

        GraphNode root = g.firstNode();
        traverseFrom(g, root);
    }

    public void traverseFrom(Graph2 g, GraphNode root) {
        if (root == null)
            return;

        nodeState = g.createNodeMap();
        if (!reversed)
            visitedEdges = g.createEdgeMap();

        dfsCounter = 0;
        compCounter = 0;
        aborted = false;

        int maxWL = Math.min(60, g.nodeCount() + 3);
        Worklist worklist = new Worklist(maxWL);

        try {
            exploreFrom(worklist, root);

            if (visitAllNodes) {
                Cursor2 nc = g.nodes();
                while (nc.hasNode()) {
                    if (aborted)
                        break;

                    GraphNode n = nc.getOwner();
                    if (nodeState.get(n) == null) {
                        // onNodeDone runs before each additional start node. It does not run after
                        // a node finishes, nor for the first root.
                        onNodeDone(n);
                        exploreFrom(worklist, n);
                    }

                    nc.advance();
                }
            }
        } finally {
            worklist = null;
            g.disposeNodeMap(nodeState);
            nodeState = null;
            if (!reversed) {
                g.disposeEdgeMap(visitedEdges);
                visitedEdges = null;
            }
        }
    }

    // state 0: start, 1: out-edges only, 2: out-edges then in-edges, 3: in-edges
    private final TreeEntry nextEdge(GraphNode n, TreeEntry prevEdge, byte[] stateBuffer) {
        // With reversed on, only out-edges are listed (state 1). Otherwise out-edges come first
        // (state 2) and the scan then falls through to in-edges (state 3), jumping straight to 3
        // when the node has no out-edges. A null result ends the node's scan.
        switch (stateBuffer[0]) {
            case 0: {
                if (reversed) {
                    TreeEntry out = n.firstOutEdge();
                    stateBuffer[0] = 1;
                    return out;
                }

                TreeEntry out = n.firstOutEdge();
                if (out == null) {
                    out = n.firstInEdge();
                    stateBuffer[0] = 3;
                    return out;
                }

                stateBuffer[0] = 2;
                return out;
            }

            case 1: {
                TreeEntry out = prevEdge.nextOutEdge();
                return out;
            }

            case 2: {
                TreeEntry out = prevEdge.nextOutEdge();
                if (out == null) {
                    out = n.firstInEdge();
                    stateBuffer[0] = 3;
                }

                return out;
            }

            case 3:
                return prevEdge.nextInEdge();

            default:
                throw new InternalError();
        }
    }

    private final void exploreFrom(Worklist worklist, GraphNode startNode) {
        TreeEntry e = null;
        GraphNode n = startNode;

        edgeStateBuffer[0] = 0;

        nodeState.setObject(n, inProgressMarker);
        onNodeEntered(n, ++dfsCounter);
        e = nextEdge(n, null, edgeStateBuffer);

        worklist.push(n, e, edgeStateBuffer[0], dfsCounter);

        while (!worklist.isEmpty() && !aborted) {
            e = worklist.topEdge();
            edgeStateBuffer[0] = worklist.topState();

            while (e != null) {
                // With reversed on, nothing is marked and only the end node is followed, so an
                // edge is judged only by that node's state.
                if (reversed || !visitedEdges.getBool(e)) {
                    GraphNode p = null;
                    if (!reversed) {
                        visitedEdges.setBool(e, true);
                        p = e.getOtherNode(n);
                    } else {
                        p = e.getEndNode();
                    }

                    if (nodeState.get(p) == null) {
                        // The descending hook runs before p is marked, so subclasses still see p
                        // as unvisited here. A non-descending call whose p is in progress has
                        // reached an ancestor on the current path.
                        onEdgeVisited(e, p, true);

                        nodeState.setObject(p, inProgressMarker);
                        n = p;

                        onNodeEntered(n, ++dfsCounter);
                        edgeStateBuffer[0] = 0;
                        e = nextEdge(n, null, edgeStateBuffer);

                        worklist.push(n, e, edgeStateBuffer[0], dfsCounter);
                        // Skipping setTop leaves the parent's frame holding this tree edge as its
                        // current edge; that edge is later passed to onEdgeDone.
                        continue;
                    }

                    onEdgeVisited(e, p, false);
                }

                e = nextEdge(n, e, edgeStateBuffer);
                worklist.setTop(e, edgeStateBuffer[0]);
            }

            // Passes the preorder number stored in the frame and the finishing order, e.g. the
            // first node to finish gets 1.
            onNodeNumbered(n, worklist.topNumber(), ++compCounter);

            nodeState.setObject(n, finishedMarker);
            worklist.pop();

            if (!worklist.isEmpty()) {
                e = worklist.topEdge();
                // The parent frame still holds the tree edge into n, so the hook receives that
                // edge and the finished child.
                onEdgeDone(e, n);

                n = worklist.topNode();
                edgeStateBuffer[0] = worklist.topState();

                // The parent's edge is advanced past the tree edge only after the callback.
                e = nextEdge(n, e, edgeStateBuffer);
                worklist.setTop(e, edgeStateBuffer[0]);
            }
        }
    }

    protected void onNodeEntered(GraphNode node, int dfsNumber) {

    }

    protected void onNodeNumbered(GraphNode node, int dfsNumber, int dfsComponent) {

    }

    protected void onEdgeVisited(TreeEntry edge, GraphNode root, boolean descending) {

    }

    protected void onEdgeDone(TreeEntry edge, GraphNode other) {

    }

    protected void onNodeDone(GraphNode node) {

    }

    /**
     * The flag is read only at the outer worklist loop and before each extra start node. Edge
     * callbacks, descents and one onNodeNumbered/onEdgeDone pair can still follow a call to abort.
     */
    protected void abort() {
        aborted = true;
    }
}
