package app.table;

import app.treemap.GraphNode;
import app.treemap.TreeEntry;

/**
 * Is led through a graph level by level: the nodes it meets and the edges to the next level; a
 * visitor that answers false for a level or an edge is not led on there.
 */
interface GraphVisitor {

    /**
     * Answering false here keeps the visitor out of this level's nodes and edges.
     */
    boolean enterLevel(int level);

    /**
     * Closes the level that enterLevel opened with the same number.
     */
    void exitLevel(int level);

    void visitNode(GraphNode node);

    boolean visitEdge(GraphNode source, TreeEntry edge, GraphNode target, int level);

    void leaveEdge(GraphNode source, TreeEntry edge, GraphNode target, int level);
}
