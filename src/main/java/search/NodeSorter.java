/*
 * Sorts nodes by a non-negative integer key with a stable counting sort, reading every key three
 * times.
 */
package search;

import app.treemap.Cursor2;
import app.treemap.Graph2;
import app.treemap.GraphNode;
import app.treemap.Handle;

public final class NodeSorter {
    private NodeSorter() {
    }

    public static GraphNode[] sortNodes(Graph2 nodeGraph) {
        return sortNodesBy(nodeGraph, new EdgeIntValues());
    }

    public static GraphNode[] sortNodesBy(Graph2 nodeGraph, Handle keys) {
        int maxIndex;
        int actualMax = 0;

        GraphNode[] sorted = new GraphNode[nodeGraph.nodeCount()];
        Cursor2 nc = nodeGraph.nodes();
        while (nc.hasNode()) {
            GraphNode n = nc.getOwner();

            // A negative key would index outside buckets, since the maximum starts at 0.
            int val = keys.getInt(n);
            if (val > actualMax)
                actualMax = val;

            nc.advance();
        }

        maxIndex = actualMax + 1;
        int[] buckets = new int[maxIndex];

        nc = nodeGraph.nodes();
        while (nc.hasNode()) {
            GraphNode n = nc.getOwner();
            buckets[keys.getInt(n)]++;

            nc.advance();
        }

        // turn the counts into the start offset of each bucket
        for (int i = 1; i < buckets.length; i++) {
            buckets[i] += buckets[i - 1];
        }

        // Shifting right makes the offsets exclusive: counts [2,0,1] become [2,2,3], then [0,2,2]
        // after slot 0 is reset. Equal keys keep node order.
        for (int i = buckets.length - 1; i > 0; i--) {
            buckets[i] = buckets[i - 1];
        }

        buckets[0] = 0;
        nc = nodeGraph.nodes();
        while (nc.hasNode()) {
            GraphNode n = nc.getOwner();

            int bidx = keys.getInt(n);
            sorted[buckets[bidx]++] = n;

            nc.advance();
        }

        return sorted;
    }
}
