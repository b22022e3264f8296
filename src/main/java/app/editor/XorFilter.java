package app.editor;

import java.util.Collection;

/**
 * <code>XorFilter</code> is implemented as an
 * XOR of two <code>Condition</code>s: it matches when exactly
 * one of them matches.
 */
class XorFilter implements Filter {
    private final Condition first;
    private final Condition other;

    XorFilter(Condition fst, Condition other) {
        super();
        this.first = fst;
        this.other = other;
    }

    /*
     * (non-Javadoc)
     * @see app.editor.Filter#accepts(app.editor.Node2)
     */
    public boolean accepts(Node2 value) {
        // Both filters are always evaluated; there is no short-circuit.
        boolean f1 = first.filter.accepts(value);
        boolean f2 = other.filter.accepts(value);
        return (f1 ^ f2);
    }
    /*
     * (non-Javadoc)
     * @see app.editor.Filter#collectInto(java.util.Collection)
     */
    public void collectInto(Collection col) {
        // Both filters collect into col, whatever the XOR result would be.
        first.filter.collectInto(col);
        other.filter.collectInto(col);
    }
}
