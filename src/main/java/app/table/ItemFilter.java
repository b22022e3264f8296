package app.table;

import app.treemap.GraphNode;
import app.treemap.TreeEntry;

/**
 * Decides which elements of the model a view graph shows: which new ones it takes in, which it
 * keeps, and which it lets go when they are removed from the model.
 */
public interface ItemFilter {

    /**
     * Whether a node new to the view is taken in.
     */
    boolean candidateNode(GraphNode node);

    boolean candidateEdge(TreeEntry edge);

    /**
     * Whether a node that the view shows is kept there.
     */
    boolean acceptsNode(GraphNode node);

    boolean acceptsEdge(TreeEntry edge);

    /**
     * Whether the view lets a node go when it is removed from the model.
     */
    boolean selectsNode(GraphNode node);
}
