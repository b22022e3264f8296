package app.anim;

/**
 * Hears of the frames of the animations a player plays.
 */
public interface AnimationListener {

    /**
     * Called on the thread that plays: the Swing event thread under a timer, else the caller's
     * thread.
     */
    void handleEvent(AnimationEvent event);
}
