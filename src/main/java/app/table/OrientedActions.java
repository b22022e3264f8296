package app.table;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JScrollBar;
import javax.swing.KeyStroke;

/**
 * The scroll keys of a view: each action (OrientedAction) moves the view along one axis with its
 * scroll bar, back (up or left) or forth, by a step of ViewHost.SCROLL_STEP view pixels or by the
 * part that the view shows, no further than the bar reaches. An action works on the view its event
 * comes from, or else on the view these actions were made for.
 */
class OrientedActions {

    /**
     * The order matters: a mode of PAGE_BACK or higher means a page move.
     */
    static final byte STEP_BACK = 0;

    static final byte STEP_FORTH = 1;

    static final byte PAGE_BACK = 2;

    static final byte PAGE_FORTH = 3;

    private final GraphView view;

    OrientedActions(GraphView view) {
        this.view = view;
    }

    /**
     * Puts the actions into the action map and the arrow and page keys into the input map.
     */
    void install(ActionMap actions, InputMap keys) {
        // Page keys are bound only vertically, so left and right only step.
        put(actions, keys, "SCROLL_UP", KeyEvent.VK_UP, true, STEP_BACK);
        put(actions, keys, "SCROLL_DOWN", KeyEvent.VK_DOWN, true, STEP_FORTH);
        put(actions, keys, "SCROLL_LEFT", KeyEvent.VK_LEFT, false, STEP_BACK);
        put(actions, keys, "SCROLL_RIGHT", KeyEvent.VK_RIGHT, false, STEP_FORTH);
        put(actions, keys, "SCROLL_PAGE_UP", KeyEvent.VK_PAGE_UP, true, PAGE_BACK);
        put(actions, keys, "SCROLL_PAGE_DOWN", KeyEvent.VK_PAGE_DOWN, true, PAGE_FORTH);
    }

    private void put(ActionMap actions, InputMap keys, String name, int key, boolean vertical, byte mode) {
        actions.put(name, new OrientedAction(this, name, vertical, mode));
        // Keys without modifiers; the shared name links each key to its action.
        keys.put(KeyStroke.getKeyStroke(key, 0), name);
    }

    GraphView target(ActionEvent e) {
        return ActionFactory.resolveView(e, view);
    }

    void perform(GraphView view, boolean vertical, byte mode) {
        // With no view from the event or from the constructor, the key does nothing.
        if (view == null) {
            return;
        }
        JScrollBar bar = vertical ? view.getVerticalBar() : view.getHorizontalBar();
        // A step converts SCROLL_STEP view pixels into bar units by the zoom: at zoom 2, 20 pixels
        // becomes 10 units. Rounding up keeps a positive step from becoming 0.
        int step = mode >= PAGE_BACK ? bar.getVisibleAmount() : (int) Math.ceil(ViewHost.SCROLL_STEP / view.getZoom());
        // JScrollBar.setValue clamps to the bar's range, so a move past either end stops there.
        bar.setValue(bar.getValue() + (mode == STEP_BACK || mode == PAGE_BACK ? -step : step));
    }
}
