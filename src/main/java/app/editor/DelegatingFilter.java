package app.editor;

import java.util.Collection;

/**
 * A Filter implementation that delegates its calls to another filter instance but
 * negates the accepts() result.
 */
class DelegatingFilter implements Filter {
    private final FilterHolder owner;


    DelegatingFilter(FilterHolder holder) {
        owner = holder;
    }


    /**
     * Negation of the wrapped filter; removeAll is passed through without negation.
     */
    public boolean accepts(Node2 node2) {
        return !owner.filter.accepts(node2);
    }


    public void removeAll(Collection collection) {
        owner.filter.removeAll(collection);
    }
}
