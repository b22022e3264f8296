package hierarchic.layout.core;

import app.geom.LayoutGraphModel;
import app.graph.support.IntArrays;
import app.treemap.DoubleMap;
import app.treemap.EdgeIterator;
import app.treemap.EdgeList2;
import app.treemap.GraphNode;
import app.treemap.Property;
import app.treemap.TreeEntry;
import hierarchic.layout.Backlinks;
import layout.hierarchic.sequencing.LayerConstraintProvider;
import layout.hierarchic.sequencing.Layers;
import search.DepthFirstSearch;

import java.util.ArrayDeque;
import java.util.Iterator;

/**
 * Layers a graph by longest paths: the edges that close a cycle in a depth-first search along the
 * edge directions are taken as reversed, and then every node lies one layer below the lowest of
 * its predecessors, the nodes without one at the top. Self-loops are left out.
 */
public class TopologicalLayerer extends DepthFirstSearch implements GraphLayerer {

    private EdgeList2 cycleEdges;

    public TopologicalLayerer() {
        setReversed(true);
    }

    public int layerGraph(LayoutGraphModel graph, DoubleMap layers, EdgeList2 backlinks) {
        // A fresh list for each call; onEdgeVisited fills it during traverse, and it is dropped
        // again before returning.
        cycleEdges = new EdgeList2();
        traverse(graph);
        Property reversed = IntArrays.create();
        for (Iterator it = cycleEdges.iterator(); it.hasNext(); ) {
            reversed.setBool(it.next(), true);
        }
        GraphNode[] nodes = graph.getNodeArray();
        int[] layer = new int[nodes.length];
        int[] open = new int[nodes.length];
        // For each node, open counts the non-loop edges that reach it in layering direction; a
        // reversed edge counts at its start node.
        for (EdgeIterator edges = graph.edges(); edges.hasNode(); edges.advance()) {
            TreeEntry edge = edges.getNode();
            if (!edge.isLoop()) {
                open[(reversed.getBool(edge) ? edge.getStartNode() : edge.getEndNode()).index()]++;
            }
        }
        ArrayDeque queue = new ArrayDeque();
        for (int i = 0; i < nodes.length; i++) {
            // Nodes that nothing reaches start the queue and keep layer 0.
            if (open[i] == 0) {
                queue.add(nodes[i]);
            }
        }
        // A graph with nodes has at least one layer, since every placed node has layer 0 or more;
        // an empty graph has none.
        int count = nodes.length == 0 ? 0 : 1;
        while (!queue.isEmpty()) {
            GraphNode node = (GraphNode) queue.poll();
            layers.setInt(node, layer[node.index()]);
            for (EdgeIterator edges = node.edges(); edges.hasNode(); edges.advance()) {
                TreeEntry edge = edges.getNode();
                GraphNode from = reversed.getBool(edge) ? edge.getEndNode() : edge.getStartNode();
                // Loops are skipped here too, matching the counts in open.
                if (edge.isLoop() || from != node) {
                    continue;
                }
                GraphNode to = edge.getOtherNode(node);
                // Longest path: a node lies one layer below its lowest predecessor. It is queued
                // only once all counted predecessors are done, so its layer is final when it is
                // polled.
                layer[to.index()] = Math.max(layer[to.index()], layer[node.index()] + 1);
                count = Math.max(count, layer[to.index()] + 1);
                if (--open[to.index()] == 0) {
                    queue.add(to);
                }
            }
        }
        cycleEdges = null;
        backlinks.addAll(Backlinks.collect(graph, layers));
        return count;
    }

    protected void onEdgeVisited(TreeEntry edge, GraphNode root, boolean descending) {
        // A non-loop edge met while its node is still in progress closes a cycle and is taken as
        // reversed.
        if (!descending && !edge.isLoop() && nodeState.get(root) == inProgressMarker) {
            cycleEdges.add(edge);
        }
    }

    public void doLayout(LayoutGraphModel graph, Layers layers, LayerConstraintProvider lcp) {
        new LayererAdapter(this).doLayout(graph, layers, lcp);
    }
}
