package search;

import app.treemap.GraphNode;

/**
 * Nodes kept by an integer priority.
 */
interface PriorityStructure {

    GraphNode poll();

    void insertAt(GraphNode node, int priority);

    void addAt(GraphNode node, int priority);

    boolean isEmpty2();

    void clear2();
}
