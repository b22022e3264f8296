package app.support.degree;

import app.treemap.Graph2;
import app.treemap.GraphNode;

import java.util.Comparator;
import java.util.TreeSet;

/**
 * A priority queue of the nodes of a graph, each under an int value: topDegree and pop give the
 * node with the smallest value, the one added first among equal values.
 */
public class DegreeTracker {

    private final int[] values;

    private final int[] order;

    private int added;

    private final TreeSet queue = new TreeSet(new Comparator() {
        public int compare(Object a, Object b) {
            int i = ((GraphNode) a).index(), j = ((GraphNode) b).index();
            // Ties are broken by insertion order, so nodes with equal values are both kept rather
            // than merged by the TreeSet as duplicates.
            return values[i] != values[j] ? Integer.compare(values[i], values[j]) : Integer.compare(order[i], order[j]);
        }
    });

    public DegreeTracker(Graph2 graph) {
        values = new int[graph.nodeCount()];
        order = new int[graph.nodeCount()];
    }

    public void add(GraphNode node, int value) {
        values[node.index()] = value;
        // Node indices must lie below the graph's nodeCount. Adding a node again gives it a new,
        // later order.
        order[node.index()] = added++;
        queue.add(node);
    }

    public boolean isEmpty() {
        return queue.isEmpty();
    }

    public boolean contains(GraphNode node) {
        return queue.contains(node);
    }

    public int get(GraphNode node) {
        return values[node.index()];
    }

    /**
     * Gives a node in the queue a new value.
     */
    public void update(GraphNode node, int value) {
        // The node is removed while its old value still places it in the tree; changing the value
        // first would leave it unfindable. Its insertion order is kept.
        queue.remove(node);
        values[node.index()] = value;
        queue.add(node);
    }

    public int topDegree() {
        // TreeSet.first throws on an empty queue, while pop returns null.
        return values[((GraphNode) queue.first()).index()];
    }

    public GraphNode pop() {
        return (GraphNode) queue.pollFirst();
    }
}
