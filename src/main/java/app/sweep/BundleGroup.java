package app.sweep;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.geom.LayoutGraphModel;
import app.geom.ScoringLayout;
import app.treemap.Cursor2;
import app.treemap.EdgeIterator;
import app.treemap.GraphNode;
import app.treemap.KeyMap;

/**
 * Nodes of a layout graph that get candidate lists, each with the edges at it (its siblings) and,
 * once assigned, its list.
 */
class BundleGroup {

    private final LayoutGraphModel graph;
    private final KeyMap nodes;
    private final Map candidates = new HashMap();

    BundleGroup(LayoutGraphModel graph, KeyMap nodes) {
        this.graph = graph;
        this.nodes = nodes;
    }

    LayoutGraphModel graph() {
        return graph;
    }

    Cursor2 nodeCursor() {
        // The cursor runs over the given nodes only, not over the whole graph.
        return nodes.nodes();
    }

    /**
     * The edges at the node, self-loops once.
     */
    List siblingsOf(GraphNode node) {
        List edges = new ArrayList();
        for (EdgeIterator it = node.edges(); it.hasNode(); it.advance()) {
            // The list check keeps each edge once, even when the iterator yields it at both ends.
            // The cost grows with the square of the degree.
            if (!edges.contains(it.getNode())) {
                edges.add(it.getNode());
            }
        }
        return edges;
    }

    void setCandidates(GraphNode node, ScoringLayout list) {
        // This replaces any list set before for the node.
        candidates.put(node, list);
    }

    ScoringLayout candidatesOf(GraphNode node) {
        // Returns null for a node that has no list yet.
        return (ScoringLayout) candidates.get(node);
    }
}
