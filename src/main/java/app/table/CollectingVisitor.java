/*
 * Graph visitor that adds every visited node, and the target of every visited edge, to a
 * caller-supplied collection. It never refuses to enter a level or to follow an edge.
 */
package app.table;

import java.util.Collection;

import app.treemap.GraphNode;
import app.treemap.TreeEntry;

class CollectingVisitor implements GraphVisitor {

    CollectingVisitor(Collection collection) {
        this.sink = collection;
    }

    public void exitLevel(int levelValue) {
    }

    public boolean enterLevel(int levelValue) {
        return true;
    }

    public void leaveEdge(GraphNode source, TreeEntry edge, GraphNode target, int levelValue) {
    }

    /**
     * Returning true lets the traversal go on past this edge.
     */
    public boolean visitEdge(GraphNode source, TreeEntry edge, GraphNode target, int levelValue) {
        this.sink.add(target);
        return true;
    }

    public void visitNode(GraphNode selectedNode) {
        this.sink.add(selectedNode);
    }

    private final Collection sink;
}
