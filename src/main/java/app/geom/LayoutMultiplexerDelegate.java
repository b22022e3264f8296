package app.geom;

import app.treemap.GraphNode;
import app.treemap.Handle;

/**
 * Lays a graph out with the layouter that the data provider under LAYOUTER_KEY gives for its nodes
 * (the first node that has one decides), or with its core when no node names one.
 */
public class LayoutMultiplexerDelegate extends LayoutStageBase {

    /** Data provider key: the layouter of each node. */
    public static final Object LAYOUTER_KEY = "app.geom.LayoutMultiplexerDelegate.LAYOUTER_KEY";

    public boolean canLayout(LayoutGraphModel graph) {
        Layouter layouter = layouterOf(graph);
        // canLayout and doLayout both call layouterOf, so they pick the same layouter as long as
        // the data does not change between the calls.
        return layouter != null ? layouter.canLayout(graph) : canLayoutCore(graph);
    }

    public void doLayout(LayoutGraphModel graph) {
        Layouter layouter = layouterOf(graph);
        if (layouter != null) {
            layouter.doLayout(graph);
        } else {
            doLayoutCore(graph);
        }
    }

    private static Layouter layouterOf(LayoutGraphModel graph) {
        Handle layouters = graph.entryFor(LAYOUTER_KEY);
        GraphNode[] nodes = graph.getNodeArray();
        // Without a provider the loop does not run. Nodes are checked in array order; values that
        // are not Layouters are skipped, and nodes after the first match are ignored.
        for (int i = 0; layouters != null && i < nodes.length; i++) {
            if (layouters.get(nodes[i]) instanceof Layouter) {
                return (Layouter) layouters.get(nodes[i]);
            }
        }
        return null;
    }
}
