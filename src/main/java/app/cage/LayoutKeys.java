package app.cage;

/**
 * Data provider keys of the force layouter.
 */
public interface LayoutKeys {

    /**
     * Marks the nodes that keep their place: EdgeSorter moves none that it answers true for.
     */
    Object fixed = "LayoutKeys.fixed";
}
