/*
 * Abstract operation bound to a target graph; accepts compares by identity, so only that exact
 * instance is rejected.
 */
package app.table;

import app.treemap.Graph2;

abstract class TargetFilter implements Operation {
    final Graph2 target;

    TargetFilter(Graph2 target) {
        this.target = target;
    }

    public boolean accepts(Graph2 source) {
        return source != target;
    }
}
