/*
 * Chains two conditions so that a node passes only when both filters accept it, and gathers both
 * filters' items into one collection, first then other.
 */
package app.editor;

import java.util.Collection;

/**
 * A class that joins two filters to enable cascading filters.
 *
 */
class CombinedFilter2 implements Filter {
    final private Condition first;
    final private Condition other;

    CombinedFilter2(Condition first, Condition other) {
        this.first = first;
        this.other = other;
    }
    public boolean accepts(Node2 node) {
        // Short-circuits, so the second filter is consulted only after the first accepts.
        boolean accept = first.filter.accepts(node);

        if (accept) {
            accept = other.filter.accepts(node);
        }

        return accept;
    }
    public void collectInto(Collection c) {
        first.filter.collectInto(c);
        other.filter.collectInto(c);
    }
}
