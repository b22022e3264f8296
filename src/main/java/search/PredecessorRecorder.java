/*
 * Saves the tree edge into each finished node in predEdgeMap; start nodes of the search trees get
 * no entry.
 */
package search;

import app.treemap.DoubleMap;
import app.treemap.GraphNode;
import app.treemap.TreeEntry;

class PredecessorRecorder extends DepthFirstSearch {
    private final DoubleMap predEdgeMap;

    PredecessorRecorder(DoubleMap predEdgeMap) {
        this.predEdgeMap = predEdgeMap;
    }

    @Override
    protected void onEdgeDone(TreeEntry e, GraphNode other) {
        predEdgeMap.setObject(other, e);
    }
}
