package app.table;

/**
 * A value that an animation reads as it plays.
 */
interface ValueSource {

    /**
     * The value at the moment of the call.
     */
    double value();
}
