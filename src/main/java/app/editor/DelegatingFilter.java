package app.editor;

import java.util.Collection;

/**
 * A Filter implementation that delegates its calls to another filter instance but
 * negates the accepts() result.
 */
class DelegatingFilter implements Filter {
    private final Condition owner;


    DelegatingFilter(Condition holder) {
        owner = holder;
    }


    /**
     * Negation of the wrapped filter; removeAll is passed through without negation.
     */
    public boolean accepts(Node2 node2) {
        return !owner.filter.accepts(node2);
    }


    public void collectInto(Collection collection) {
        owner.filter.collectInto(collection);
    }
}
