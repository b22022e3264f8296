package app.table;

import java.util.Iterator;

/**
 * Makes the paint order of a graph's elements, front to back or back to front.
 */
interface IteratorFactory {

    Iterator iterateForward(Graph2 graph, int direction);

    /**
     * The reverse of the order iterateForward gives.
     */
    Iterator iterateBackward(Graph2 graph, int direction);
}
