/*
 * Stores each finished node's preorder number and finishing order, both counted from 1, by node
 * index; entries for unreached nodes are left untouched.
 */
package search;

import app.treemap.GraphNode;

public class DfsNumbering extends DepthFirstSearch {
    private final int[] dfsNumbers;
    private final int[] compNumbers;

    public DfsNumbering(int[] dfsNumbers, int[] compNumbers) {
        this.dfsNumbers = dfsNumbers;
        this.compNumbers = compNumbers;
    }

    @Override
    protected void onNodeNumbered(GraphNode node, int dfsNumber, int dfsComponent) {
        this.dfsNumbers[node.index()] = dfsNumber;
        this.compNumbers[node.index()] = dfsComponent;
    }
}
