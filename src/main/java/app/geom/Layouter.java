package app.geom;

/**
 * A layout algorithm.
 */
public interface Layouter {

    boolean canLayout(LayoutGraphModel graph);

    /**
     * Changes the layout of the given graph in place.
     */
    void doLayout(LayoutGraphModel graph);
}
