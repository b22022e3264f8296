package app.table;

import app.treemap.EdgeCollection;

/**
 * A cursor over bends.
 */
public interface BendCursorImpl extends EdgeCollection {

    /**
     * The bend at the cursor's current position.
     */
    BendImpl bend();

    /**
     * Moves forward, wrapping to the first bend past the last.
     */
    void advanceOrReset();

    /**
     * Moves back, wrapping to the last bend before the first.
     */
    void retreatOrTail();
}
