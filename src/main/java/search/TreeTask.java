package search;

import app.treemap.DoubleMap;
import app.treemap.EdgeCollection;
import app.treemap.EdgeList2;
import app.treemap.Graph2;
import app.treemap.GraphNode;
import app.treemap.Handle;
import app.treemap.Property;
import app.treemap.TreeEntry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.PriorityQueue;

/**
 * Cursor over the k cheapest paths from a start to an end node, cheapest first, each an EdgeList2.
 * Edge costs must not be negative; paths may repeat nodes. The paths are found at once, by the
 * sidetrack heaps of ForestBuilder: a path is the shortest-path tree towards the end, left through
 * a sequence of sidetrack edges, whose weight is what each adds to the cost.
 */
class TreeTask implements EdgeCollection {

    /**
     * Every path is found in the constructor; the cursor methods only read this list.
     */
    private final ArrayList paths = new ArrayList();

    /**
     * Starts at 0, so hasNode is true at once when any path exists.
     */
    private int position;

    /**
     * A path found or to be tried: the path it extends, its last sidetrack (a heap node, or an edge
     * of the heap node's sorter at sorterIndex) and its cost.
     */
    private static final class Candidate {
        final Candidate prefix;
        final PathState state;
        final int sorterIndex;
        final double cost;

        Candidate(Candidate prefix, PathState state, int sorterIndex, double cost) {
            this.prefix = prefix;
            this.state = state;
            this.sorterIndex = sorterIndex;
            this.cost = cost;
        }

        TreeEntry edge() {
            // A sorterIndex of -1 means the heap node's own edge.
            return sorterIndex < 0 ? state.edge : state.sorter.get(sorterIndex);
        }
    }

    /**
     * The capacity only sizes the queue of candidates.
     */
    TreeTask(ForestBuilder builder, Graph2 graph, Handle costs, GraphNode start, GraphNode end, int capacity, int k) {
        GraphNode[] vertices = ForestBuilder.setVertices(builder, graph.getNodeArray());
        int n = vertices.length;
        double[] distance = new double[n];
        TreeEntry[] next = new TreeEntry[n];
        // Vertices that cannot reach the end keep Double.MAX_VALUE and no tree edge.
        int[] order = shortestPathTree(end, costs, distance, next);
        DoubleMap index = graph.createNodeMap();
        Property weights = ForestBuilder.setWeights(builder, graph.createEdgeMap());
        Property flags = ForestBuilder.setFlags(builder, graph.createEdgeMap());
        try {
            for (int i = 0; i < n; i++) {
                // Holds each vertex's tree edge, null for the end and for vertices that cannot
                // reach it; path() hands it to collectPath.
                index.setObject(vertices[i], next[i]);
                for (TreeEntry e = vertices[i].firstOutEdge(); e != null; e = e.nextOutEdge()) {
                    int target = e.getEndNode().index();
                    // A tree edge is never a sidetrack, and neither is an edge touching a vertex
                    // that cannot reach the end.
                    boolean usable = distance[i] < Double.MAX_VALUE && distance[target] < Double.MAX_VALUE && e != next[i];
                    flags.setBool(e, usable);
                    // The extra cost of taking e instead of staying on the tree. For example, cost
                    // 4, target distance 3 and own distance 5 give 2. It is never negative when
                    // costs are not.
                    weights.setDouble(e, usable ? costs.getDouble(e) + distance[target] - distance[i] : 0);
                }
            }
            PathState[] states = ForestBuilder.setStates(builder, new PathState[n]);
            // The order runs nearest-first, so a vertex's tree successor is always updated before
            // the vertex itself.
            for (int i = 0; i < order.length; i++) {
                int v = order[i];
                // The end vertex, which has no tree edge, passes -1.
                builder.updateNode(v, next[v] == null ? -1 : next[v].getEndNode().index());
            }
            // An unreachable start or k of 0 or less leaves no paths; the finally block still
            // disposes of the maps.
            if (distance[start.index()] == Double.MAX_VALUE || k <= 0) {
                return;
            }
            // The first path has no sidetracks: it is the tree path itself.
            paths.add(path(builder, null, start, end, index));
            // PriorityQueue rejects a capacity below 1, hence the max.
            PriorityQueue queue = new PriorityQueue(Math.max(1, capacity), new Comparator() {
                public int compare(Object a, Object b) {
                    return Double.compare(((Candidate) a).cost, ((Candidate) b).cost);
                }
            });
            PathState root = states[start.index()];
            if (root != null) {
                queue.add(new Candidate(null, root, -1, distance[start.index()] + weights.getDouble(root.edge)));
            }
            while (paths.size() < k && !queue.isEmpty()) {
                Candidate c = (Candidate) queue.poll();
                paths.add(path(builder, c, start, end, index));
                // The cost of the candidate without its last sidetrack, so a replacement sidetrack
                // is priced on top of it.
                double base = c.cost - weights.getDouble(c.edge());
                if (c.sorterIndex < 0) {
                    // Only heap-node candidates branch into the two subtrees; sorter candidates
                    // move along the sorter.
                    if (c.state.first != null) {
                        queue.add(new Candidate(c.prefix, c.state.first, -1, base + weights.getDouble(c.state.first.edge)));
                    }
                    if (c.state.second != null) {
                        queue.add(new Candidate(c.prefix, c.state.second, -1, base + weights.getDouble(c.state.second.edge)));
                    }
                }
                // From a heap node, index -1 + 1 leads to the sorter's first edge.
                if (c.sorterIndex + 1 < c.state.count) {
                    queue.add(new Candidate(c.prefix, c.state, c.sorterIndex + 1, base + weights.getDouble(c.state.sorter.get(c.sorterIndex + 1))));
                }
                PathState after = states[c.edge().getEndNode().index()];
                if (after != null) {
                    // Keeps this sidetrack and adds the cheapest one reachable after it, with c as
                    // the prefix.
                    queue.add(new Candidate(c, after, -1, c.cost + weights.getDouble(after.edge)));
                }
            }
        } finally {
            // Runs on every exit, including the early return and exceptions.
            graph.disposeNodeMap(index);
            graph.disposeEdgeMap(weights);
            graph.disposeEdgeMap(flags);
        }
    }

    /**
     * Dijkstra towards the end over reversed edges. Fills each vertex's distance and its first edge
     * on a cheapest path, and returns the vertices reached, nearest first.
     */
    private static int[] shortestPathTree(GraphNode end, Handle costs, double[] distance, TreeEntry[] next) {
        // MAX_VALUE marks a vertex as unreached; the constructor tests for exactly that value.
        Arrays.fill(distance, Double.MAX_VALUE);
        boolean[] done = new boolean[distance.length];
        int[] order = new int[distance.length];
        int count = 0;
        distance[end.index()] = 0;
        PriorityQueue queue = new PriorityQueue(11, new Comparator() {
            public int compare(Object a, Object b) {
                return Double.compare(((double[]) a)[0], ((double[]) b)[0]);
            }
        });
        // Entries are {distance, index}; a double holds any int index exactly.
        queue.add(new double[] {0, end.index()});
        GraphNode[] vertices = end.getGraph().getNodeArray();
        while (!queue.isEmpty()) {
            int v = (int) ((double[]) queue.poll())[1];
            // Stale queue entries for finished vertices are skipped.
            if (done[v]) {
                continue;
            }
            done[v] = true;
            order[count++] = v;
            // In edges are walked because distances are measured towards the end.
            for (TreeEntry e = vertices[v].firstInEdge(); e != null; e = e.nextInEdge()) {
                int u = e.getStartNode().index();
                double d = distance[v] + costs.getDouble(e);
                // A vertex is final once polled, which holds only for costs that are not negative.
                if (!done[u] && d < distance[u]) {
                    distance[u] = d;
                    next[u] = e;
                    queue.add(new double[] {d, u});
                }
            }
        }
        // Trimmed to the vertices actually reached.
        return Arrays.copyOf(order, count);
    }

    /**
     * Follows the tree to each sidetrack of the candidate in turn, then to the end.
     */
    private static EdgeList2 path(ForestBuilder builder, Candidate c, GraphNode start, GraphNode end, Handle index) {
        ArrayList sidetracks = new ArrayList();
        for (; c != null; c = c.prefix) {
            // Inserting at the front turns the prefix chain around, so sidetracks run from the
            // start onwards.
            sidetracks.add(0, c.edge());
        }
        EdgeList2 path = new EdgeList2();
        GraphNode at = start;
        for (int i = 0; i < sidetracks.size(); i++) {
            TreeEntry sidetrack = (TreeEntry) sidetracks.get(i);
            // The tree is followed from the current vertex to where the sidetrack leaves it.
            builder.collectPath(at, sidetrack.getStartNode(), index, path);
            path.add(sidetrack);
            at = sidetrack.getEndNode();
        }
        builder.collectPath(at, end, index, path);
        return path;
    }

    public boolean hasNode() {
        // Retreating past the head, or advancing past the tail, makes this false.
        return position >= 0 && position < paths.size();
    }

    public void advance() {
        position++;
    }

    public void retreat() {
        position--;
    }

    public void resetToHead() {
        position = 0;
    }

    public void resetToTail() {
        // With no paths this is -1.
        position = paths.size() - 1;
    }

    public Object getValue() {
        // Throws IndexOutOfBoundsException when hasNode is false.
        return paths.get(position);
    }

    public int getSize() {
        return paths.size();
    }
}
