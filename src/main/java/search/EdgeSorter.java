package search;

import app.treemap.TreeEntry;

import java.util.Arrays;
import java.util.Comparator;

/**
 * The given edges in the comparator's order.
 */
class EdgeSorter {

    private final TreeEntry[] edges;

    EdgeSorter(TreeEntry[] edges, Comparator comparator) {
        this.edges = edges;
        // Sorts the caller's array itself; the sorter keeps that same array.
        Arrays.sort(edges, comparator);
    }

    TreeEntry get(int i) {
        return edges[i];
    }
}
