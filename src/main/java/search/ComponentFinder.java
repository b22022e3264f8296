/*
 * Splits the edges into biconnected blocks and marks the nodes that separate them, using the
 * lowpoint method on the base search with edges followed both ways. Each visited edge is pushed on
 * sccStack. When a finished child cannot reach above its parent, edges are popped down to the tree
 * edge into that child and given the current componentCount in edgeComponents. Self-loops get -1
 * instead. Call traverse rather than the base entry points so the arrays, stack and counters are
 * reset first.
 */
package search;

import java.util.ArrayDeque;
import app.treemap.DoubleMap;
import app.treemap.Graph2;
import app.treemap.GraphNode;
import app.treemap.Property;
import app.treemap.TreeEntry;

public class ComponentFinder extends DepthFirstSearch {
    int[] dfsIndex;
    int[] lowLink;
    int componentCount;

    ArrayDeque sccStack;
    Property edgeComponents;
    /**
     * Set after the first block that empties the stack at a search tree's start node. A second
     * such block marks the start node, since a start node separates blocks only when it has two or
     * more child blocks. onNodeDone clears this before each new start node.
     */
    boolean rootSeen;

    DoubleMap finishedNodes;

    public ComponentFinder(Property edgeComponents, DoubleMap finishedNodes) {
        this.finishedNodes = finishedNodes;
        this.edgeComponents = edgeComponents;
        this.rootSeen = false;
    }

    public void traverse(Graph2 g) {
        lowLink = new int[g.nodeCount()];
        dfsIndex = new int[g.nodeCount()];

        sccStack = new ArrayDeque(g.edgeCount());
        componentCount = 0;
        rootSeen = false;
        super.traverse(g);
    }

    @Override
    protected void onNodeEntered(GraphNode node, int dfsNumber) {
        lowLink[node.index()] =
                dfsIndex[node.index()] =
                        dfsNumber;
    }

    @Override
    protected void onEdgeVisited(TreeEntry edge, GraphNode root, boolean descending) {
        // Tree edges and back edges are both pushed, so every block's edges sit above the tree
        // edge that entered it.
        sccStack.push(edge);

        if (!descending) {
            if (edge.isLoop()) {
                edgeComponents.setInt(edge, -1);
                sccStack.pop();
                return;
            }

            GraphNode other = edge.getOtherNode(root);
            // Here root is the already visited node that was reached, and other is the current
            // node. The back edge lowers the current node's lowLink to the ancestor's preorder
            // number.
            lowLink[other.index()] =
                    Math.min(
                            lowLink[other.index()],
                            dfsIndex[root.index()]);
        }
    }

    @Override
    protected void onNodeDone(GraphNode node) {
        this.rootSeen = false;
    }

    @Override
    protected void onEdgeDone(TreeEntry edge, GraphNode other) {
        GraphNode root = edge.getOtherNode(other);

        // Example: the parent was entered as 2 and the child as 3. If the child's lowLink is still
        // 2 or more, nothing below the child reaches above the parent, so the block closes here.
        if (lowLink[other.index()] >= dfsIndex[root.index()]) {
            while (sccStack.peek() != edge)
                edgeComponents.setInt(sccStack.pop(), componentCount);

            edgeComponents.setInt(sccStack.pop(), componentCount);
            componentCount++;

            if (sccStack.isEmpty()) {
                if (rootSeen)
                    finishedNodes.setBool(root, true);

                rootSeen = true;
            } else {
                finishedNodes.setBool(root, true);
            }
        }

        lowLink[root.index()] =
                Math.min(
                        lowLink[root.index()],
                        lowLink[other.index()]);
    }
}
