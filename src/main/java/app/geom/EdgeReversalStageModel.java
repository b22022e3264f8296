package app.geom;

import app.layout.LayoutUtil;
import app.treemap.Handle;
import app.treemap.TreeEntry;

/**
 * Reverses the edges that the data provider under REVERSE_EDGES_KEY marks before its core runs;
 * a reversed edge keeps its drawing, its points turned round.
 */
public class EdgeReversalStageModel extends LayoutStageBase {

    /** Data provider key: marks the edges to reverse. */
    public static final Object REVERSE_EDGES_KEY = "app.geom.EdgeReversalStageModel.REVERSE_EDGES_KEY";

    public boolean canLayout(LayoutGraphModel graph) {
        // Accepts exactly what the core accepts.
        return canLayoutCore(graph);
    }

    public void doLayout(LayoutGraphModel graph) {
        // Reversal comes before the core, and this stage never turns the reversed edges back.
        reverseEdges(graph);
        doLayoutCore(graph);
    }

    /**
     * Reverses the marked edges; without the data provider none.
     */
    public void reverseEdges(LayoutGraphModel graph) {
        Handle marked = graph.entryFor(REVERSE_EDGES_KEY);
        // Without the data provider no edge is reversed.
        if (marked == null) {
            return;
        }
        TreeEntry[] edges = graph.getEdgeArray();
        for (int i = 0; i < edges.length; i++) {
            if (marked.getBool(edges[i])) {
                reverseEdge(graph, edges[i]);
            }
        }
    }

    public void reverseEdge(LayoutGraphModel graph, TreeEntry edge) {
        // Both the graph direction and the drawn points are reversed, so the drawing looks the
        // same.
        graph.reverseEdge(edge);
        LayoutUtil.reverseEdgeLayout(graph.edgeRealizerOf(edge));
    }
}
