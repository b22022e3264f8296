/*
 * Base matrix that only stores its owning FilterFactory; the two-argument constructor forwards the
 * owner and does not use its second argument.
 */
package app.edgegroup;

import app.graph.support.AbstractMatrix;

class ContextBase extends AbstractMatrix {
    private final FilterFactory owner;

    private ContextBase(FilterFactory owner) {
        this.owner = owner;
    }

    ContextBase(FilterFactory owner, EdgeSidesFilter subclass) {
        this(owner);
    }
}
