package app.table;

import app.treemap.Graph2;

/**
 * The base of operations: a change of the source graph, which is carried over to every graph but
 * the source itself.
 */
abstract class BaseOperation implements Operation {

    /**
     * The graph whose change this is.
     */
    final Graph2 s;

    BaseOperation(Graph2 source) {
        this.s = source;
    }

    public boolean accepts(Graph2 target) {
        // Compared by identity: only the source graph object itself is skipped.
        return target != s;
    }
}
