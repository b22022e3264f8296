/*
 * Records, for each node, the longest and second-longest downward path lengths through different
 * child tree edges, with those edges, in the caller's NodeInfo array by node index. Each index
 * must hold a NodeInfo, and a leaf keeps depth 0.
 */
package search;

import app.treemap.GraphNode;
import app.treemap.TreeEntry;

public class DepthInfoUpdater extends DepthFirstSearch {
    private final NodeInfo[] nodeInfos;

    public DepthInfoUpdater(NodeInfo[] nodeInfos) {
        this.nodeInfos = nodeInfos;
    }

    @Override
    protected void onEdgeDone(TreeEntry edge, GraphNode other) {
        GraphNode root = edge.getOtherNode(other);
        NodeInfo nodeInfo = nodeInfos[root.index()];
        NodeInfo otherInfo = nodeInfos[other.index()];

        // Children finish before their parent's callback, so otherInfo is final. Example: parent
        // max 2 and child max 2 gives 3, so the old 2 and its edge drop to second.
        if (otherInfo.maxDepth + 1 > nodeInfo.maxDepth) {
            nodeInfo.secondMaxDepth = nodeInfo.maxDepth;
            nodeInfo.secondMaxEdge = nodeInfo.maxDepthEdge;

            nodeInfo.maxDepth = otherInfo.maxDepth + 1;
            nodeInfo.maxDepthEdge = edge;

            return;
        }

        if (otherInfo.maxDepth + 1 > nodeInfo.secondMaxDepth) {
            nodeInfo.secondMaxDepth = otherInfo.maxDepth + 1;
            nodeInfo.secondMaxEdge = edge;
        }
    }
}
