package app.table;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JComponent;

/**
 * The base of the modes that turn the mouse events of a view into changes of its graph. A mode is
 * added to a view with GraphView.addViewMode; it hears the view's mouse events and hands them on
 * in graph coordinates. Between a press and its release an interaction is under way (isActive):
 * while it lasts, Escape cancels it, and pressing or releasing the modifier key (Shift) replays the
 * last mouse event with the new modifiers, so that the mode sees the change at once.
 */
public abstract class AbstractMode implements MouseListener, MouseMotionListener {

    protected GraphView view;

    /**
     * The component that gets the mode's key listeners: the view.
     */
    JComponent canvas;

    /**
     * The last press, the last press or drag, and the last move.
     */
    MouseEvent pressEvent;

    MouseEvent lastEvent;

    MouseEvent movedEvent;

    private boolean active;

    private boolean held;

    private boolean waiting;

    private boolean latched;

    private int escapeKey = KeyEvent.VK_ESCAPE;

    private KeyListener escapeHandler;

    private KeyListener modifierHandler;

    /**
     * Called by the view when the mode is added to it, with null when it is removed.
     */
    public void setView(GraphView view) {
        // dispose runs while canvas still refers to the old view, so the key listeners come off
        // that view.
        if (view == null) {
            dispose();
        }
        this.view = view;
        // Both must be set before the first press, because mousePressed uses canvas and view.
        this.canvas = view;
    }

    public GraphView getView() {
        return view;
    }

    /**
     * Whether an interaction is under way.
     */
    public boolean isActive() {
        return active;
    }

    /**
     * Ends the interaction under way; modes undo what it did so far.
     */
    public void cancel() {
        active = false;
    }

    /**
     * Ends what the mode does and takes its key listeners off the view.
     */
    public void dispose() {
        active = false;
        waiting = false;
        if (canvas != null) {
            canvas.removeKeyListener(escapeHandler);
            canvas.removeKeyListener(modifierHandler);
        }
        escapeHandler = null;
        modifierHandler = null;
    }

    public int getModifierMask() {
        return java.awt.event.InputEvent.SHIFT_MASK;
    }

    public int getModifierKeyCode() {
        return KeyEvent.VK_SHIFT;
    }

    /**
     * Whether the modifier was down at the last mouse event.
     */
    public boolean isHeld() {
        return held;
    }

    /**
     * Whether the mode listens to the modifier key.
     */
    public boolean isWaiting() {
        return waiting;
    }

    /**
     * Whether the mode keeps listening to the modifier key after its release.
     */
    public boolean isLatched() {
        return latched;
    }

    /**
     * Stops listening to the modifier key.
     */
    public void releaseModifier() {
        waiting = false;
    }

    /**
     * Sets the event the mode replays on a modifier change; null drops the press and the last
     * event.
     */
    public void setPendingEvent(MouseEvent event) {
        pressEvent = event;
        lastEvent = event;
    }

    /**
     * Static accessors for the key handlers, which read the escape key and replace the escape
     * listener through them.
     */
    static int getEscapeKey(AbstractMode mode) {
        return mode.escapeKey;
    }

    static void setKeyListener(AbstractMode mode, KeyListener listener) {
        mode.escapeHandler = listener;
    }

    /**
     * Whether the event has the modifier down.
     */
    protected boolean isModifierPressed(MouseEvent e) {
        return (e.getModifiers() & getModifierMask()) != 0;
    }

    public void mousePressed(MouseEvent e) {
        pressEvent = e;
        lastEvent = e;
        held = isModifierPressed(e);
        active = true;
        // The escape listener is added once and stays until dispose.
        if (escapeHandler == null) {
            escapeHandler = new EscapeKeyHandler(this);
            canvas.addKeyListener(escapeHandler);
        }
        // The old modifier listener comes off before the new one goes on, so the view never holds
        // two. Removing null does nothing in AWT.
        if (!waiting) {
            waiting = true;
            canvas.removeKeyListener(modifierHandler);
            modifierHandler = new ModifierKeyHandler(this);
            canvas.addKeyListener(modifierHandler);
        }
        mousePressed(view.toWorldX(e.getX()), view.toWorldY(e.getY()));
    }

    public void mouseDragged(MouseEvent e) {
        lastEvent = e;
        held = isModifierPressed(e);
        mouseDragged(view.toWorldX(e.getX()), view.toWorldY(e.getY()));
    }

    public void mouseReleased(MouseEvent e) {
        held = isModifierPressed(e);
        // A release is forwarded only if an interaction was under way, so a release after cancel()
        // (e.g. Escape) is not forwarded.
        boolean wasActive = active;
        active = false;
        // A latched mode keeps hearing the modifier key after the release.
        if (!latched) {
            waiting = false;
        }
        if (wasActive) {
            mouseReleased(view.toWorldX(e.getX()), view.toWorldY(e.getY()));
        }
    }

    /**
     * Moves are kept apart from lastEvent, so hovering does not change the event replayed on a
     * modifier change.
     */
    public void mouseMoved(MouseEvent e) {
        movedEvent = e;
        held = isModifierPressed(e);
        mouseMoved(view.toWorldX(e.getX()), view.toWorldY(e.getY()));
    }

    public void mouseClicked(MouseEvent e) {
        mouseClicked(view.toWorldX(e.getX()), view.toWorldY(e.getY()));
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    /**
     * The mouse events in graph coordinates; the modes override those they need.
     */
    public void mousePressed(double x, double y) {
    }

    public void mouseDragged(double x, double y) {
    }

    public void mouseReleased(double x, double y) {
    }

    public void mouseMoved(double x, double y) {
    }

    public void mouseClicked(double x, double y) {
    }
}
