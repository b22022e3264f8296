package app.layout.hierarchic;

/**
 * How the layered layouter treats a node in an incremental layout (see IncrementalHints).
 */
public final class IncrementalHint {

    /** The node gets a new layer and a new place in it. */
    public static final byte LAYER_INCREMENTALLY = 1;

    /** The node keeps its layer and gets a new place in it. */
    public static final byte SEQUENCE_INCREMENTALLY = 2;

    /** A group node, laid out anew with what it holds; handled as LAYER_INCREMENTALLY. */
    public static final byte INCREMENTAL_GROUP = 3;

    /** The node keeps its layer and its place in it, as the nodes without a hint do. */
    public static final byte USE_EXACT_COORDINATES = 4;

    /**
     * As with USE_EXACT_COORDINATES, newLayer and newPlace are both false for these two types.
     */
    public static final byte USE_EXACT_LAYER_COORDINATES = 5;

    public static final byte USE_EXACT_SEQUENCE_COORDINATES = 6;

    private final byte type;

    /**
     * Package-private, so hints are made through IncrementalHints.
     */
    IncrementalHint(byte type) {
        this.type = type;
    }

    public byte getType() {
        return type;
    }

    /**
     * Whether a node with this hint, or without one (null), gets a new layer.
     */
    static boolean newLayer(Object hint) {
        // Null or any other object means no hint, and the node keeps its layer.
        return hint instanceof IncrementalHint
            && (((IncrementalHint) hint).type == LAYER_INCREMENTALLY || ((IncrementalHint) hint).type == INCREMENTAL_GROUP);
    }

    /**
     * Whether a node with this hint, or without one (null), gets a new place in its layer.
     */
    static boolean newPlace(Object hint) {
        // Every hint that gives a new layer also gives a new place; the USE_EXACT types give
        // neither.
        return newLayer(hint) || hint instanceof IncrementalHint && ((IncrementalHint) hint).type == SEQUENCE_INCREMENTALLY;
    }
}
