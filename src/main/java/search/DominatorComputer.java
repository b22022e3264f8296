package search;

import app.treemap.DoubleMap;
import app.treemap.EdgeIterator;
import app.treemap.Graph2;
import app.treemap.GraphNode;
import app.treemap.Handle;
import app.treemap.Property;
import app.treemap.TreeEntry;

import java.util.Arrays;

/**
 * Minimum cost flows by successive shortest paths, found with Bellman-Ford, so costs may be
 * negative as long as no cycle is. Capacities, costs and supplies are the int values of the edges
 * and nodes. The flow of each edge goes to the flow map, and each node's potential, under which no
 * edge with room left has a negative reduced cost, to the dual map.
 */
class DominatorComputer {

    /**
     * Arcs come in pairs 2i and 2i + 1, each the reverse of the other, so arc ^ 1 finds the
     * partner.
     */
    private int[] arcTarget = new int[16];

    private int[] arcRoom = new int[16];

    private int[] arcCost = new int[16];

    private int[] arcNext = new int[16];

    /**
     * The head of each node's arc list; -1 ends a list.
     */
    private int[] firstArc;

    private int arcs;

    /**
     * Flow between lower and upper capacities that meets every node's supply (positive) or demand
     * (negative). Returns its cost; throws when no such flow exists.
     */
    int compute(Graph2 graph, Handle lower, Handle upper, Handle costs, Handle supply, Property flow, DoubleMap duals) {
        int n = graph.nodeCount();
        int[] excess = new int[n];
        // Two extra nodes are made: n is the super source and n + 1 the super sink.
        int cost = build(graph, n + 2, lower, upper, costs, excess);
        int needed = 0;
        GraphNode[] nodes = graph.getNodeArray();
        for (int i = 0; i < n; i++) {
            // Sending the lower capacity from a to b leaves a needing that much more in and b that
            // much more out. For example, lower 3 with no supply gives a an arc of 3 to the sink
            // and b an arc of 3 from the source.
            int balance = supply.getInt(nodes[i]) + excess[i];
            if (balance > 0) {
                addArc(n, i, balance, 0);
                needed += balance;
            } else if (balance < 0) {
                addArc(i, n + 1, -balance, 0);
            }
        }
        int[] result = augment(n, n + 1);
        // Feasible only when every arc out of the super source is full.
        if (result[0] < needed) {
            throw new IllegalArgumentException("no feasible flow");
        }
        finish(graph, lower, flow, duals);
        // The cost of the lower capacities sent in build, plus that of the augmenting paths.
        return cost + result[1];
    }

    /**
     * Maximum flow from source to sink at least cost; returns that cost.
     */
    int compute(Graph2 graph, GraphNode source, GraphNode sink, Handle upper, Handle costs, Property flow, DoubleMap duals) {
        // No lower capacities here, so the excess array stays all zero and is discarded.
        build(graph, graph.nodeCount(), null, upper, costs, new int[graph.nodeCount()]);
        int[] result = augment(source.index(), sink.index());
        finish(graph, null, flow, duals);
        return result[1];
    }

    /**
     * Edge i becomes arc 2i with the room between its capacities, and arc 2i + 1 back; lower
     * capacities are sent at once, their cost returned and their imbalance left in excess.
     */
    private int build(Graph2 graph, int nodes, Handle lower, Handle upper, Handle costs, int[] excess) {
        firstArc = new int[nodes];
        Arrays.fill(firstArc, -1);
        arcs = 0;
        int cost = 0;
        for (EdgeIterator edges = graph.edges(); edges.hasNode(); edges.advance()) {
            TreeEntry edge = edges.getNode();
            int least = (lower != null ? lower.getInt(edge) : 0);
            int source = edge.getStartNode().index();
            int target = edge.getEndNode().index();
            // Arcs are reset and the edges added first, in graph.edges() order, so edge i owns arc
            // 2i. finish relies on that order; supply arcs come after the edges' arcs.
            addArc(source, target, upper.getInt(edge) - least, costs.getInt(edge));
            excess[source] -= least;
            excess[target] += least;
            cost += least * costs.getInt(edge);
        }
        return cost;
    }

    private void addArc(int source, int target, int room, int cost) {
        // Arcs are added two at a time from 0, so a pair always starts at an even index and never
        // straddles a resize.
        if (arcs + 2 > arcTarget.length) {
            int size = 2 * arcTarget.length;
            arcTarget = Arrays.copyOf(arcTarget, size);
            arcRoom = Arrays.copyOf(arcRoom, size);
            arcCost = Arrays.copyOf(arcCost, size);
            arcNext = Arrays.copyOf(arcNext, size);
        }
        link(source, target, room, cost);
        // The reverse arc starts with no room and the negated cost; its room then equals the flow
        // sent forwards.
        link(target, source, 0, -cost);
    }

    private void link(int source, int target, int room, int cost) {
        arcTarget[arcs] = target;
        arcRoom[arcs] = room;
        arcCost[arcs] = cost;
        arcNext[arcs] = firstArc[source];
        firstArc[source] = arcs++;
    }

    /**
     * Sends flow along cheapest paths until the sink is cut off; returns the amount and its cost.
     */
    private int[] augment(int source, int sink) {
        int amount = 0;
        int cost = 0;
        int[] via = new int[firstArc.length];
        while (true) {
            long[] distance = distances(source, via);
            if (distance[sink] == Long.MAX_VALUE) {
                return new int[] {amount, cost};
            }
            int delta = Integer.MAX_VALUE;
            // arcTarget[via[node] ^ 1] is the tail of the arc that reached the node.
            for (int node = sink; node != source; node = arcTarget[via[node] ^ 1]) {
                delta = Math.min(delta, arcRoom[via[node]]);
            }
            for (int node = sink; node != source; node = arcTarget[via[node] ^ 1]) {
                arcRoom[via[node]] -= delta;
                arcRoom[via[node] ^ 1] += delta;
            }
            amount += delta;
            // distance[sink] is the cost of one unit along the path.
            cost += delta * (int) distance[sink];
        }
    }

    /**
     * Bellman-Ford over the arcs with room; from -1 every node starts at 0.
     */
    private long[] distances(int source, int[] via) {
        long[] distance = new long[firstArc.length];
        // A source of -1 starts every node at 0, as if a node joined to all of them by cost-0 arcs
        // were the source.
        Arrays.fill(distance, source < 0 ? 0 : Long.MAX_VALUE);
        if (source >= 0) {
            distance[source] = 0;
        }
        // Runs at most as many rounds as there are nodes, and stops early once a round changes
        // nothing.
        for (int round = 0; round < firstArc.length; round++) {
            boolean changed = false;
            for (int node = 0; node < firstArc.length; node++) {
                if (distance[node] == Long.MAX_VALUE) {
                    continue;
                }
                for (int arc = firstArc[node]; arc >= 0; arc = arcNext[arc]) {
                    if (arcRoom[arc] > 0 && distance[node] + arcCost[arc] < distance[arcTarget[arc]]) {
                        distance[arcTarget[arc]] = distance[node] + arcCost[arc];
                        via[arcTarget[arc]] = arc;
                        changed = true;
                    }
                }
            }
            if (!changed) {
                break;
            }
        }
        return distance;
    }

    private void finish(Graph2 graph, Handle lower, Property flow, DoubleMap duals) {
        int i = 0;
        for (EdgeIterator edges = graph.edges(); edges.hasNode(); edges.advance(), i++) {
            TreeEntry edge = edges.getNode();
            // The reverse arc's room is the flow pushed forwards, on top of the lower capacity
            // sent at the start.
            flow.setInt(edge, (lower != null ? lower.getInt(edge) : 0) + arcRoom[2 * i + 1]);
        }
        // Starting every node at 0 makes all potentials 0 or below. cost + p[u] - p[v] is not
        // negative on any arc with room.
        long[] potential = distances(-1, new int[firstArc.length]);
        GraphNode[] nodes = graph.getNodeArray();
        for (i = 0; i < nodes.length; i++) {
            // Only the graph's own nodes are written; the super source and sink are dropped.
            duals.setInt(nodes[i], (int) potential[i]);
        }
    }
}
