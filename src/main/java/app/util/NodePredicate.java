package app.util;

/**
 * Decides whether an item, a node or a part of the graph, is taken.
 */
public interface NodePredicate {

    /**
     * Answers true for an item that is taken and false otherwise.
     */
    boolean accept(Object item);
}
