package app.layout.hierarchic;

/**
 * Makes the hints of an incremental layered layout. Where the graph has a data provider under
 * INCREMENTAL_HINTS_KEY, the layered layouter lays it out incrementally: the nodes without a hint
 * keep the layers and the order within them that their coordinates show, and the nodes with a
 * hint are put in, each as its hint says (see IncrementalHint). The item a hint is made for is the
 * node it is registered for.
 */
public class IncrementalHints {

    /** Data provider key: the hint of each node, or none. */
    public static final Object INCREMENTAL_HINTS_KEY = "app.layout.hierarchic.IncrementalHints.INCREMENTAL_HINTS_KEY";

    /**
     * The item is not kept in the hint. Each call returns a new instance, and IncrementalHint
     * keeps Object's equals, so two hints of one type are never equal.
     */
    public IncrementalHint createLayerIncrementallyHint(Object item) {
        return new IncrementalHint(IncrementalHint.LAYER_INCREMENTALLY);
    }

    public IncrementalHint createSequenceIncrementallyHint(Object item) {
        return new IncrementalHint(IncrementalHint.SEQUENCE_INCREMENTALLY);
    }

    public IncrementalHint createIncrementalGroupHint(Object item) {
        return new IncrementalHint(IncrementalHint.INCREMENTAL_GROUP);
    }

    public IncrementalHint createUseExactCoordinatesHint(Object item) {
        return new IncrementalHint(IncrementalHint.USE_EXACT_COORDINATES);
    }

    public IncrementalHint createUseExactLayerCoordinatesHint(Object item) {
        return new IncrementalHint(IncrementalHint.USE_EXACT_LAYER_COORDINATES);
    }

    public IncrementalHint createUseExactSequenceCoordinatesHint(Object item) {
        return new IncrementalHint(IncrementalHint.USE_EXACT_SEQUENCE_COORDINATES);
    }
}
