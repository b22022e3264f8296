package search;

import app.treemap.TreeEntry;

/**
 * Longest and second-longest depth below a node, with the edges that give them. Values are zero
 * and null until updated.
 */
class NodeInfo {
    int maxDepth;
    int secondMaxDepth;
    TreeEntry maxDepthEdge;
    TreeEntry secondMaxEdge;

    private NodeInfo() {

    }

    NodeInfo(PredecessorRecorder recorder) {
        this();
    }
}
