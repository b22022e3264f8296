/*
 * Checks whether the searched graph can be two-coloured, writing NodeColor.COLOR_A or COLOR_B into
 * the caller's map and clearing consistent when an edge joins equal colours. Tree edges colour the
 * new node before the base class enters it, so onNodeEntered only colours start nodes that have no
 * colour yet.
 */
package search;

import app.treemap.DoubleMap;
import app.treemap.GraphNode;
import app.treemap.TreeEntry;

public class EdgeClassifier extends DepthFirstSearch {
    public boolean consistent;
    DoubleMap nodeColor;

    public EdgeClassifier(DoubleMap nodeColor) {
        this.consistent = true;
        this.nodeColor = nodeColor;
    }

    @Override
    protected void onNodeEntered(GraphNode node, int dfsNumber) {
        if (nodeColor.get(node) == null)
            nodeColor.setObject(node, NodeColor.COLOR_A);
    }

    @Override
    protected void onEdgeVisited(TreeEntry edge, GraphNode root, boolean descending) {
        GraphNode other = edge.getOtherNode(root);

        if (nodeColor.get(root) == null) {
            nodeColor.setObject(root,
                    nodeColor.get(other) == NodeColor.COLOR_A ?
                            NodeColor.COLOR_B :
                            NodeColor.COLOR_A);
            return;
        }

        if (nodeColor.get(root) == nodeColor.get(other))
            consistent = false;
    }
}
