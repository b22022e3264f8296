package app.table;

/**
 * Maps a node of a view graph to a share between 0 and 1 of the graph's extent, after it has
 * taken the graph's bounds.
 */
public abstract class CoordinateMapper {

    /**
     * The owner argument is neither stored nor read here.
     */
    protected CoordinateMapper(Object owner) {
    }

    public abstract void updateFromNode(Graph2 graph);

    public abstract double toNormalized(ShapeNode node);

    public abstract CoordinateMapper copy();
}
