package app.ranking;

import app.treemap.DoubleMap;
import app.treemap.Graph2;
import app.treemap.GraphNode;
import app.treemap.TreeEntry;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

/**
 * Assigns each node a rank (a partition number from 0) so that edges point to higher ranks, and
 * the number of ranks lies between a minimum and a maximum.
 */
public class RankAssignment {
    /**
     * Ranks are longest-path layers, cycles being broken at the first node not yet ranked. More
     * than max layers are squeezed together evenly; fewer than min are raised by giving nodes that
     * share a layer layers of their own. The flag and the last argument are not read.
     */
    public static void assign(Graph2 graph, DoubleMap rankMap, boolean flag, int min, int max, Object unused) {
        GraphNode[] nodes = graph.getNodeArray();
        int n = nodes.length;
        int[] rank = new int[n];
        int[] open = new int[n];
        boolean[] done = new boolean[n];
        ArrayDeque queue = new ArrayDeque();
        for (int i = 0; i < n; i++) {
            for (TreeEntry e = nodes[i].firstInEdge(); e != null; e = e.nextInEdge()) {
                // Self-loops are not counted. Otherwise a node with a loop would never reach zero
                // and become ready.
                if (!e.isLoop()) {
                    open[i]++;
                }
            }
            if (open[i] == 0) {
                queue.add(nodes[i]);
            }
        }
        int count = 0;
        for (int placed = 0, next = 0; placed < n; ) {
            // When no node is ready, every remaining node lies on a cycle or behind one. The
            // lowest-index unranked node is taken to break it.
            if (queue.isEmpty()) {
                while (done[next]) {
                    next++;
                }
                queue.add(nodes[next]);
            }
            GraphNode v = (GraphNode) queue.poll();
            // A node can be queued twice, once when its count reaches zero and once as a cycle
            // breaker, so the second time is skipped.
            if (done[v.index()]) {
                continue;
            }
            done[v.index()] = true;
            placed++;
            count = Math.max(count, rank[v.index()] + 1);
            for (TreeEntry e = v.firstOutEdge(); e != null; e = e.nextOutEdge()) {
                int w = e.getEndNode().index();
                // Edges into nodes that are already ranked are the back edges of broken cycles,
                // and they do not raise ranks.
                if (!done[w]) {
                    rank[w] = Math.max(rank[w], rank[v.index()] + 1);
                    if (--open[w] == 0) {
                        queue.add(nodes[w]);
                    }
                }
            }
        }
        List[] layers = new List[count];
        for (int i = 0; i < n; i++) {
            // The long product avoids int overflow. For example, with count 10 and max 4, ranks
            // 0..9 become 0,0,0,1,1,2,2,2,3,3. Layers from max up stay null.
            int r = count > max ? (int) ((long) rank[i] * max / count) : rank[i];
            if (layers[r] == null) {
                layers[r] = new ArrayList();
            }
            layers[r].add(nodes[i]);
        }
        // This is the number of ranks still missing. It is negative when the layers were squeezed,
        // and then no node is split off.
        int extra = Math.min(min, max) - count;
        int next = -1;
        for (int r = 0; r < count; r++) {
            for (int j = 0; layers[r] != null && j < layers[r].size(); j++) {
                // The first node of each non-empty layer opens a rank. Later nodes get ranks of
                // their own while extra lasts. Null layers take no number, so ranks stay
                // consecutive from 0.
                if (j == 0) {
                    next++;
                } else if (extra > 0) {
                    next++;
                    extra--;
                }
                rankMap.setInt(layers[r].get(j), next);
            }
        }
    }
}
