package search;

import app.treemap.GraphNode;
import app.treemap.TreeEntry;

import java.util.Arrays;

/**
 * Stack of the depth-first search's frames: a node, its current edge, which of its edge lists that
 * edge is in, and its entry number. It grows as needed past the size it starts with.
 */
final class Worklist {

    private GraphNode[] nodes;

    private TreeEntry[] edges;

    private byte[] states;

    private int[] numbers;

    private int size;

    Worklist(int capacity) {
        nodes = new GraphNode[capacity];
        edges = new TreeEntry[capacity];
        states = new byte[capacity];
        numbers = new int[capacity];
    }

    void push(GraphNode node, TreeEntry edge, byte state, int number) {
        if (size == nodes.length) {
            // The capacity doubles, plus one so that a worklist made with capacity 0 still grows:
            // 0, 1, 3, 7.
            int capacity = 2 * size + 1;
            nodes = Arrays.copyOf(nodes, capacity);
            edges = Arrays.copyOf(edges, capacity);
            states = Arrays.copyOf(states, capacity);
            numbers = Arrays.copyOf(numbers, capacity);
        }
        nodes[size] = node;
        edges[size] = edge;
        states[size] = state;
        numbers[size] = number;
        size++;
    }

    void pop() {
        // Must not be called when the stack is empty. The popped node and edge are cleared so that
        // no references to them are kept; states and numbers are primitives and are left as they
        // are.
        size--;
        nodes[size] = null;
        edges[size] = null;
    }

    boolean isEmpty() {
        return size == 0;
    }

    /**
     * Changes only the edge and the state of the top frame; its node and entry number stay.
     */
    void setTop(TreeEntry edge, byte state) {
        edges[size - 1] = edge;
        states[size - 1] = state;
    }

    GraphNode topNode() {
        return nodes[size - 1];
    }

    TreeEntry topEdge() {
        return edges[size - 1];
    }

    byte topState() {
        return states[size - 1];
    }

    int topNumber() {
        return numbers[size - 1];
    }
}
