package app.table;

import app.treemap.Cursor2;
import app.treemap.EdgeIterator;

/**
 * Hears, before a view graph changes realizers, which nodes and edges are about to change, so
 * that it can keep copies of their realizers, as an undo manager does.
 */
public interface ElementModel2 {

    /**
     * Called before the realizers of these nodes change, while the old ones can still be copied.
     */
    void nodesChanged(Graph2 graph, Cursor2 nodes);

    /**
     * Called before the realizers of these edges change, while the old ones can still be copied.
     */
    void edgesChanged(Graph2 graph, EdgeIterator edges);
}
