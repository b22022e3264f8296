/*
 * Immutable wrapper around a Filter that tests nodes. The and, or, not and then methods each
 * return a new Condition around a new filter built from this condition and the argument, leaving
 * both operands unchanged.
 */
package app.editor;

/**
 * A condition expresses a logical state that is evaluated against a node.
 */
public final class Condition {
    final Filter filter;

    Condition(Filter filter) {
        this.filter = filter;
    }

    public boolean test(Node2 node) {
        return filter.accepts(node);
    }

    public Condition and(Condition t) {
        return new Condition(new CombinedFilter2(this, t));
    }

    public Condition not() {
        return new Condition(new DelegatingFilter(this));
    }

    public Condition or(Condition t) {
        return new Condition(new CombinedFilter(this, t));
    }

    public Condition then(Condition t) {
        return new Condition(new XorFilter(this, t));
    }
}
