package app.anim;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Plays animations: prepares one, applies it at the rates that the time passed gives, at last at
 * rate 1, and finishes it. On the Swing event thread a timer plays it, so that the views can paint
 * the frames; on any other thread the player plays it to its end before it returns, and the views
 * that hear of its frames paint each one at once. Listeners hear when an animation begins, of each
 * frame and when it ends.
 */
public class AnimationPlayer {

    private final List listeners = new ArrayList();

    private boolean active;

    private boolean forced;

    /**
     * The time between two frames, in milliseconds.
     */
    private int frameTime = 25;

    public void setFrameTime(int frameTime) {
        this.frameTime = frameTime;
    }

    public void addAnimationListener(AnimationListener listener) {
        listeners.add(listener);
    }

    /**
     * Whether an animation is playing.
     */
    public boolean isActive() {
        return active;
    }

    /**
     * Whether the animation plays on the calling thread, so that frames must be painted at once.
     */
    public boolean isForced() {
        return forced;
    }

    public void animate(final Animation animation) {
        animation.prepare();
        final long start = System.currentTimeMillis();
        final long time = animation.getTime();
        active = true;
        // Off the event thread, or with no positive duration, the whole animation plays inside
        // this call. Only on the event thread with a positive duration does a timer play it.
        forced = !SwingUtilities.isEventDispatchThread() || time <= 0;
        fire(AnimationEvent.BEGIN);
        if (!forced) {
            // The listener stops the timer from inside itself, so it is added after the timer
            // exists.
            final Timer timer = new Timer(frameTime, null);
            timer.addActionListener(e -> {
                if (step(animation, start, time)) {
                    timer.stop();
                }
            });
            timer.start();
            // Returns at once; active stays true until the timer's last step.
            return;
        }
        while (!step(animation, start, time)) {
            try {
                Thread.sleep(frameTime);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set and goes on playing. Later sleeps then return at
                // once, so the remaining frames run without pause.
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Applies the frame of the time passed; the last frame also finishes the animation.
     */
    private boolean step(Animation animation, long start, long time) {
        // Share of the duration passed. Example: 150 ms into a 600 ms animation gives 0.25. With
        // no duration the first step is the last.
        double rate = time > 0 ? (System.currentTimeMillis() - start) / (double) time : 1;
        // A late frame can give a rate past 1, but apply never sees more than 1.
        animation.apply(Math.min(rate, 1));
        fire(AnimationEvent.FRAME);
        if (rate < 1) {
            return false;
        }
        animation.finish();
        active = false;
        fire(AnimationEvent.END);
        return true;
    }

    private void fire(int type) {
        AnimationEvent event = new AnimationEvent(this, type);
        // The listeners are copied, so one may add a listener while the event is delivered.
        Object[] all = listeners.toArray();
        for (int i = 0; i < all.length; i++) {
            ((AnimationListener) all[i]).handleEvent(event);
        }
    }
}
