package app.table;

import app.treemap.Cursor2;
import app.treemap.Graph2;
import app.treemap.GraphNode;
import app.treemap.KeyMap;

/**
 * Mirrors the nodes of the base graph into child graphs and keeps each child in step with them.
 */
final class ChildBinder extends SetBaseOperation {
    private final GraphEditor outer;

    ChildBinder(GraphEditor outer, Graph2 graph) {
        super(graph);
		this.outer = outer;
    }

    ChildBinder(GraphEditor outer, Graph2 graph, GraphNode source) {
        super(graph, source);
		this.outer = outer;
    }

    /**
     * The new binder is returned so it keeps tracking the child after this first synchronization.
     */
    public Operation branch(Graph2 child) {
        ChildBinder ChildBinder2 = new ChildBinder(outer, child);
        updateChildren(child, ChildBinder2);
        return ChildBinder2;
    }

    /**
     * Without a binder only the missing counterparts are rebuilt and nothing is attached.
     */
    public void finish(Graph2 child) {
        updateChildren(child, null);
    }

    /**
     * Synchronizes the specified child graph.
     */
    private void updateChildren(Graph2 child, ChildBinder ChildBinder2) {
        boolean flag = ShapeNode.opaqueFlag;
        // Base nodes whose counterparts are rebuilt in the child graph.
        KeyMap keyMap = new KeyMap();
        Cursor2 cursor = collected.nodes();
        GraphNode graphNode = null;
        GraphNode graph2 = null;
        int i;
        while (true) {
            if (cursor.hasNode()) {
                graphNode = cursor.getOwner();
                // A counterpart with no graph is added to the child; one living in another graph,
                // or no counterpart at all, marks the base node for rebuilding. One already in the
                // child is kept as is.
                GraphNode created = GraphEditor.translateNode(outer, s, graphNode, child);
                graph2 = created;
                if (flag) {
                    i = 1;
                    break;
                }
                check: {
                    if (graph2 != null) {
                        if (created.getGraph() == null) {
                            child.reInsertNode(created);
                            if (!flag) {
                                break check;
                            }
                        }
                        if (created.getGraph() != child) {
                            keyMap.add(graphNode);
                            if (flag) {
                                keyMap.add(graphNode);
                            }
                        }
                    } else {
                        keyMap.add(graphNode);
                    }
                }
                cursor.advance();
                if (!flag) {
                    continue;
                }
            }
            // Rebuild the missing child nodes.
            if (!keyMap.isEmpty()) {
                new GraphRebuilder(
                        outer,
                        GraphEditor.factoryFor(outer, child),
                        GraphEditor.filterOf(outer, child)
                    ).rebuild(s, keyMap.nodes(), child, null);
            }
            // Unbinding ends here.
            if (ChildBinder2 == null) {
                return;
            }
            // A second pass resolves the counterpart of every base node and attaches it to the new
            // binder; base nodes without a counterpart are skipped.
            cursor = collected.nodes();
            i = 0;
            break;
        }
        // Attach the resolved child nodes to the new binder.
        while (true) {
            if (i == 0) {
                if (cursor.hasNode()) {
                    graphNode = GraphEditor.mapNode(outer, s, cursor.getOwner(), child);
                    graph2 = graphNode;
                    i = 1;
                    continue;
                }
                break;
            }
            if (graph2 != null) {
                ChildBinder2.collect(graphNode);
            }
            cursor.advance();
            if (flag) {
                break;
            }
            i = 0;
        }
    }
}
