/*
 * Plain record of the two deepest child paths and their edges.
 */
package search;

import app.treemap.TreeEntry;

public class NodeInfo {
    public int maxDepth;
    public int secondMaxDepth;
    public TreeEntry maxDepthEdge;
    public TreeEntry secondMaxEdge;

    public NodeInfo() {

    }

    /**
     * Ignores the recorder and builds the same zeroed record.
     */
    NodeInfo(PredecessorRecorder recorder) {
        this();
    }
}
