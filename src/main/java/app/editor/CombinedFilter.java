/*
 * A filter that accepts a node when either condition's filter accepts it, and that collects the
 * nodes of both filters.
 */
package app.editor;

import java.util.Collection;

class CombinedFilter implements Filter {
    private final Condition second;
    private final Condition first;

    CombinedFilter(Condition first, Condition second) {
        this.first = first;
        this.second = second;
    }

    public boolean accepts(Node2 node) {
        // Short-circuits, so the second filter is not asked when the first one accepts.
        return first.filter.accepts(node) || second.filter.accepts(node);
    }

    public void collectInto(Collection nodes) {
        first.filter.collectInto(nodes);
        second.filter.collectInto(nodes);
    }
}
