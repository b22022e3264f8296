package app.table;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.NoSuchElementException;

import app.treemap.GraphNode;
import app.treemap.TreeEntry;

/**
 * Walks the elements of a graph, lazily: subclasses fill the pending queue on demand. The limit
 * says which kinds are given, nodes for its bits 1, 16 or 64, edges for bits 2, 4, 8 or 32; the
 * rest are passed over. A pushed element is given after those already pending, a visited one
 * before them.
 */
abstract class Traversal implements Iterator {

    final Graph2 graph;

    final int limit;

    ArrayList pending = new ArrayList();

    /**
     * The self-loops given so far: a node's edges list each of its loops twice.
     */
    private final HashSet loops = new HashSet();

    Traversal(Graph2 graph, int limit) {
        this.graph = graph;
        this.limit = limit;
    }

    /**
     * Puts elements into the pending queue until it has one or the walk is over.
     */
    abstract void fillQueue();

    void pushNode(GraphNode node) {
        // 81 is bits 1, 16 and 64, so any node kind in the limit lets nodes through.
        if ((limit & 81) != 0) {
            pending.add(node);
        }
    }

    void pushEdge(TreeEntry edge) {
        // 46 is bits 2, 4, 8 and 32. A loop passes only the first time, when adding it to loops
        // succeeds.
        if ((limit & 46) != 0 && (!edge.isLoop() || loops.add(edge))) {
            pending.add(edge);
        }
    }

    void visitNode(GraphNode node) {
        if ((limit & 81) != 0) {
            // Index 0 puts the node ahead of everything pending.
            pending.add(0, node);
        }
    }

    void visitEdge(TreeEntry edge) {
        if ((limit & 46) != 0 && (!edge.isLoop() || loops.add(edge))) {
            pending.add(0, edge);
        }
    }

    public boolean hasNext() {
        // Filled only when empty, so subclasses produce elements only as they are asked for.
        if (pending.isEmpty()) {
            fillQueue();
        }
        return !pending.isEmpty();
    }

    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return pending.remove(0);
    }
}
