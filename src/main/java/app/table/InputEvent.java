package app.table;

import java.awt.event.MouseEvent;
import java.util.EventObject;

/**
 * A mouse event of a view in graph coordinates.
 */
public class InputEvent extends EventObject {

    private final MouseEvent event;

    private final double x;

    private final double y;

    /**
     * The view becomes the event source. x and y are kept as given, not taken from the mouse
     * event's own coordinates.
     */
    public InputEvent(GraphView view, MouseEvent event, double x, double y) {
        super(view);
        this.event = event;
        this.x = x;
        this.y = y;
    }

    public GraphView getView() {
        // The cast holds because the constructor takes only a GraphView as source.
        return (GraphView) getSource();
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    /**
     * The kind of the mouse event, as MouseEvent.getID gives it.
     */
    public int getType() {
        return event.getID();
    }

    public int getButton() {
        return event.getButton();
    }

    public int getClickCount() {
        return event.getClickCount();
    }

    public long getWhen() {
        return event.getWhen();
    }

    public boolean isPopupTrigger() {
        return event.isPopupTrigger();
    }

    public int getModifiers() {
        // These are the extended modifiers, so test them with the DOWN_MASK constants, not the
        // older masks.
        return event.getModifiersEx();
    }
}
