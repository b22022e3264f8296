package app.anim;

/**
 * Something that changes over a time, frame by frame: prepare reads the start state, apply sets
 * the state at a rate from 0 (start) to 1 (end), finish cleans up.
 */
public interface Animation {

    void prepare();

    /**
     * The rate runs from 0 to 1, and the player's last call is always at exactly 1.
     */
    void apply(double rate);

    void finish();

    /**
     * The duration in milliseconds.
     */
    long getTime();
}
