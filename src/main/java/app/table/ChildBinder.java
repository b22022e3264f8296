package app.table;

import app.treemap.Cursor2;
import app.treemap.Graph2;
import app.treemap.GraphNode;
import app.treemap.KeyMap;

/**
 * Mirrors the nodes of the base graph into child graphs and keeps each child in step with them.
 */
final class ChildBinder extends AbstractBinder {
    private final TreeBuilder outer;

    ChildBinder(TreeBuilder outer, Graph2 graph) {
        super(graph);
		this.outer = outer;
    }

    ChildBinder(TreeBuilder outer, Graph2 graph, GraphNode source) {
        super(graph, source);
		this.outer = outer;
    }

    /**
     * The new binder is returned so it keeps tracking the child after this first synchronization.
     */
    public GraphFilter bindChild(Graph2 child) {
        ChildBinder ChildBinder2 = new ChildBinder(outer, child);
        updateChildren(child, ChildBinder2);
        return ChildBinder2;
    }

    /**
     * Without a binder only the stale counterparts are removed and nothing is attached.
     */
    public void unbindChild(Graph2 child) {
        updateChildren(child, null);
    }

    /**
     * Synchronizes the specified child graph.
     */
    private void updateChildren(Graph2 child, ChildBinder ChildBinder2) {
        boolean flag = ShapeNode.opaqueFlag;
        // Nodes whose counterparts are removed from the child graph.
        KeyMap keyMap = new KeyMap();
        Cursor2 cursor = baseGraph.allNodes();
        GraphNode graphNode = null;
        GraphNode graph2 = null;
        int i;
        while (true) {
            if (cursor.hasNode()) {
                graphNode = cursor.getOwner();
                // A counterpart with no graph is added to the child; one living in another graph,
                // or no counterpart at all, marks the base node for removal. One already in the
                // child is kept as is.
                GraphNode created = TreeBuilder.createChild(outer, source, graphNode, child);
                graph2 = created;
                if (flag) {
                    i = 1;
                    break;
                }
                check: {
                    if (graph2 != null) {
                        if (created.getGraph() == null) {
                            child.addNode(created);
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
            // Remove stale child nodes.
            if (!keyMap.isEmpty()) {
                new ChildRemover(
                        outer,
                        TreeBuilder.factoryFor(outer, child),
                        TreeBuilder.registryFor(outer, child)
                    ).onBatchBegin(source, keyMap.cursor(), child, null);
            }
            // Unbinding ends here.
            if (ChildBinder2 == null) {
                return;
            }
            // A second pass resolves the counterpart of every base node and attaches it to the new
            // binder; base nodes without a counterpart are skipped.
            cursor = baseGraph.allNodes();
            i = 0;
            break;
        }
        // Attach the resolved child nodes to the new binder.
        while (true) {
            if (i == 0) {
                if (cursor.hasNode()) {
                    graphNode = TreeBuilder.resolveChild(outer, source, cursor.getOwner(), child);
                    graph2 = graphNode;
                    i = 1;
                    continue;
                }
                break;
            }
            if (graph2 != null) {
                ChildBinder2.attach(graphNode);
            }
            cursor.advance();
            if (flag) {
                break;
            }
            i = 0;
        }
    }
}
