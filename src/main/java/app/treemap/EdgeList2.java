package app.treemap;

/**
 * List of edges.
 */
public class EdgeList2 extends LinkedMap {

    public EdgeList2() {
    }

    public EdgeIterator edges() {
        return new EntryCursor(this);
    }
}
