package example;

import app.algo.TreeUtil;
import app.geom.DefaultLayoutGraphModel;
import app.geom.StripLayout;
import app.graph.support.AbstractMatrix;
import app.treemap.Cursor2;
import app.treemap.DoubleMap;
import app.treemap.EdgeList2;
import app.treemap.Graph2;
import app.treemap.GraphNode;
import app.treemap.KeyMap;
import app.treemap.Property;
import app.treemap.TreeEntry;
import graphml.io.read.GraphMLHandler;
import search.ComponentFinder;
import search.CycleCollector;
import search.DepthFirstSearch;
import search.DominanceUtils;
import search.Traversal;
import tree.layout.PlacementScope;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * A caller's part: builds a graph from edges given as "a-b" arguments, or from a built-in list,
 * and prints what the graph jobs compute.
 */
public class Example {

    public static void main(String[] args) throws IOException {
        // With no arguments a built-in list is used, in which a-b-c-a and c-d-e-c are two cycles
        // sharing c, and d-f hangs off d. Each argument needs a '-' between two names, because
        // ends[1] is read without a length check.
        String[] edges = args.length > 0 ? args : "a-b b-c c-a c-d d-e e-c d-f".split(" ");
        DefaultLayoutGraphModel graph = new DefaultLayoutGraphModel();
        // nodes maps a name to its node and names maps the node back, so a name repeated across
        // edges always resolves to one node.
        Map nodes = new HashMap();
        final Map names = new HashMap();
        for (String edge : edges) {
            String[] ends = edge.split("-");
            graph.createEdge(node(graph, nodes, names, ends[0]), node(graph, nodes, names, ends[1]));
        }
        GraphNode first = graph.firstNode();
        GraphNode last = graph.getNodeArray()[graph.nodeCount() - 1];

        KeyMap start = new KeyMap();
        start.add(first);
        KeyMap[] levels = Traversal.traverse(graph, start);
        for (int i = 0; i < levels.length; i++) {
            System.out.println("BFS level " + i + ": " + namesOf(levels[i], names));
        }

        final List order = new ArrayList();
        new DepthFirstSearch() {
            protected void onNodeEntered(GraphNode node, int dfsNumber) {
                order.add(names.get(node));
            }
        }.traverse(graph);
        System.out.println("DFS order: " + order);

        Property component = graph.createEdgeMap();
        DoubleMap cutNode = graph.createNodeMap();
        new ComponentFinder(component, cutNode).traverse(graph);
        List cutNodes = new ArrayList();
        for (Cursor2 nc = graph.nodes(); nc.hasNode(); nc.advance()) {
            if (cutNode.getBool(nc.getOwner())) {
                cutNodes.add(names.get(nc.getOwner()));
            }
        }
        Map components = new TreeMap();
        for (TreeEntry e : graph.getEdgeArray()) {
            Integer key = Integer.valueOf(component.getInt(e));
            components.put(key, components.getOrDefault(key, "") + " " + names.get(e.getStartNode()) + "-" + names.get(e.getEndNode()));
        }
        System.out.println("Biconnected components:" + components.values() + ", cut nodes: " + cutNodes);
        EdgeList2 cycle = new EdgeList2();
        new CycleCollector(cycle).traverse(graph);
        List cycleNodes = new ArrayList();
        for (Object e : cycle) {
            cycleNodes.add(names.get(((TreeEntry) e).getStartNode()));
        }
        System.out.println("A cycle through: " + cycleNodes);

        // Every edge gets capacity 1, whatever edge is asked for.
        AbstractMatrix unitCapacity = new AbstractMatrix() {
            public int getInt(Object edge) {
                return 1;
            }
        };
        int flow = DominanceUtils.countDominanceBetween(graph, first, last, unitCapacity, graph.createEdgeMap());
        System.out.println("Max flow " + names.get(first) + " -> " + names.get(last) + ": " + flow);

        // A row of nodes, cut into strips towards a square drawing.
        GraphNode[] row = graph.getNodeArray();
        // Puts the nodes in one row 60 apart (x = 0, 60, 120, ...) so the strip layout has a long
        // row to cut.
        for (int i = 0; i < row.length; i++) {
            graph.setLocation(row[i], i * 60, 0);
        }
        StripLayout strips = new StripLayout();
        strips.setFixedLengthMode(true);
        strips.setFixedLength(200);
        strips.doLayout(graph);
        // The placement runs only on a tree, so it is skipped for the built-in list, which has
        // cycles.
        if (TreeUtil.isTree(graph)) {
            new PlacementScope().doLayout(graph);
        }
        for (Cursor2 nc = graph.nodes(); nc.hasNode(); nc.advance()) {
            GraphNode node = nc.getOwner();
            System.out.println(names.get(node) + " at (" + graph.getX(node) + ", " + graph.getY(node) + ")");
        }
        new GraphMLHandler().write(graph, System.out);
        System.out.println();
    }

    /**
     * Returns the node for the name, creating it and recording it in both maps on first use.
     */
    private static GraphNode node(Graph2 graph, Map nodes, Map names, String name) {
        GraphNode node = (GraphNode) nodes.get(name);
        if (node == null) {
            node = graph.createNode();
            nodes.put(name, node);
            names.put(node, name);
        }
        return node;
    }

    private static List namesOf(KeyMap level, Map names) {
        List result = new ArrayList();
        for (Object node : level) {
            result.add(names.get(node));
        }
        return result;
    }
}
