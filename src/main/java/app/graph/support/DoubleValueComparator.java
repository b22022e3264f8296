package app.graph.support;

import app.treemap.GraphNode;
import app.treemap.Handle;
import app.treemap.TreeEntry;

import java.util.Comparator;

/**
 * A Comparator that orders entries by the double value the given data holds for each entry's node.
 */
class DoubleValueComparator implements Comparator {
    /**
     * Values are looked up per node, not per entry, so entries sharing a node always compare
     * equal.
     */
    Handle data;
    /**
     * Creates a comparator that will sort entries according to the values in data
     * @param data provides a double value for the node of each compared entry.
     */
    public DoubleValueComparator(Handle data) {
        this.data = data;
    }

    public int compare(Object o1, Object o2) {
        GraphNode w1 = ((TreeEntry) o1).getStartNode();
        GraphNode w2 = ((TreeEntry) o2).getStartNode();
        double d1 = this.data.getDouble(w1);
        double d2 = this.data.getDouble(w2);
        return Doubles.compare(d1, d2);
    }
}
