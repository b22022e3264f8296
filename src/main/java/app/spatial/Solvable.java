package app.spatial;

/**
 * Takes the pairs of overlapping objects that SolverUtil finds.
 */
public interface Solvable {

    /**
     * Called once for each pair of objects whose bounds overlap, the earlier one in the list first.
     */
    void compareEdges(Object first, Object second);
}
