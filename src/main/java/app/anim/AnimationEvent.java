package app.anim;

import java.util.EventObject;

/**
 * Tells that a player showed a frame (type 0), began an animation (3) or ended one (4).
 */
public class AnimationEvent extends EventObject {

    /**
     * Compare getType with these constants. The values are not consecutive.
     */
    public static final int FRAME = 0;

    public static final int BEGIN = 3;

    public static final int END = 4;

    private final int type;

    public AnimationEvent(Object source, int type) {
        super(source);
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
