package app.table;

import app.graph.support.GraphFactory;
import app.treemap.Cursor2;
import app.treemap.EdgeIterator;
import app.treemap.EdgeList2;
import app.treemap.Graph2;
import app.treemap.GraphNode;
import app.treemap.KeyMap;
import app.treemap.TreeEntry;

/**
 * Makes the counterparts of source elements in a target graph, with the target's factory, for the
 * elements that the target's filter takes in; an edge is made only when both of its ends have
 * counterparts in the target. The elements made are gathered in the collectors, if given.
 */
final class GraphRebuilder {

    private final GraphEditor editor;

    private final GraphFactory factory;

    private final ItemFilter filter;

    GraphRebuilder(GraphEditor editor, GraphFactory factory, ItemFilter filter) {
        this.editor = editor;
        this.factory = factory;
        this.filter = filter;
    }

    void rebuild(Graph2 source, Cursor2 nodes, Graph2 target, KeyMap collector) {
        // Advances the given cursor to its end.
        for (; nodes.hasNode(); nodes.advance()) {
            GraphNode node = nodes.getOwner();
            // Nodes that already have a counterpart in the target are skipped, so rebuilding twice
            // makes no duplicates.
            if ((filter == null || filter.candidateNode(node)) && GraphEditor.mapNode(editor, source, node, target) == null) {
                GraphNode created = factory.createNode(target, node);
                if (collector != null) {
                    collector.add(created);
                }
            }
        }
    }

    void rebuild(Graph2 source, EdgeIterator edges, Graph2 target, EdgeList2 collector) {
        for (; edges.hasNode(); edges.advance()) {
            TreeEntry edge = edges.getNode();
            if ((filter == null || filter.candidateEdge(edge)) && GraphEditor.mapEdge(editor, source, edge, target) == null) {
                // Ends are looked up in the target. If the filter left either one out, there is no
                // end and no edge is made.
                GraphNode start = GraphEditor.mapNode(editor, source, edge.getStartNode(), target);
                GraphNode end = GraphEditor.mapNode(editor, source, edge.getEndNode(), target);
                if (start != null && end != null) {
                    TreeEntry created = factory.createEdge(target, start, end, edge);
                    if (collector != null) {
                        collector.add(created);
                    }
                }
            }
        }
    }

    void rebuild(Graph2 source, Cursor2 nodes, EdgeIterator edges, Graph2 target, KeyMap nodeCollector, EdgeList2 edgeCollector) {
        // Nodes come first, so that edges find their ends.
        rebuild(source, nodes, target, nodeCollector);
        rebuild(source, edges, target, edgeCollector);
    }
}
