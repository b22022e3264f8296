package app.table;

import app.treemap.EdgeCollection;
import app.treemap.LinkedMap;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.LinkedList;

/**
 * Controls the modes of the view that a view container shows: a stack of modes, whose top is the
 * current mode, and further modes beside it. They are in the current view and move to the next
 * one when the container shows another. Changes of the current mode and of the container are
 * reported as the properties "mode" and "viewContainer".
 */
public class Controller {

    private ComponentHost container;

    private ViewComponent currentView;

    private boolean enabled;

    private final LinkedList stack = new LinkedList();

    private final LinkedMap modes = new LinkedMap();

    private final PropertyChangeSupport changes = new PropertyChangeSupport(this);

    public ComponentHost getViewContainer() {
        return container;
    }

    /**
     * Puts the modes into the view that the container shows, and follows its changes of view.
     */
    public void setViewContainer(ComponentHost container) {
        // The old container is let go first, so its view loses the modes and its listener is
        // cleared before the new one is hooked.
        dropViewContainer();
        this.container = container;
        enabled = true;
        // The container must not be null, since it is used directly here; call dropViewContainer
        // to clear it instead.
        container.setListener(new ViewChangeListener(this));
        currentView = container.getView();
        // This runs after currentView is set, so the modes go into the view now shown.
        registerView(currentView);
        changes.firePropertyChange("viewContainer", null, container);
    }

    public void dropViewContainer() {
        ComponentHost old = container;
        if (old != null) {
            // This runs before currentView is cleared, because it is the view the modes must
            // leave.
            unregisterView(currentView);
            old.setListener(null);
            container = null;
            currentView = null;
            enabled = false;
            changes.firePropertyChange("viewContainer", old, null);
        }
    }

    public AbstractMode getCurrentMode() {
        // The first element of the list is the top of the stack. An empty stack gives null.
        return stack.isEmpty() ? null : (AbstractMode) stack.getFirst();
    }

    /**
     * Makes the mode the current one; popMode brings back the one before.
     */
    public void pushMode(AbstractMode mode) {
        AbstractMode old = getCurrentMode();
        // Only the top of the stack is plugged into the view. The mode below stays out until
        // popMode plugs it back.
        unplug(old);
        stack.addFirst(mode);
        plug(mode);
        changes.firePropertyChange("mode", old, mode);
    }

    public void popMode() {
        if (!stack.isEmpty()) {
            AbstractMode old = (AbstractMode) stack.removeFirst();
            unplug(old);
            // Popping the last mode leaves no current mode. plug ignores null, and the event
            // reports null as the new value.
            plug(getCurrentMode());
            changes.firePropertyChange("mode", old, getCurrentMode());
        }
    }

    /**
     * Puts the mode in the place of the current one.
     */
    public void setMode(AbstractMode mode) {
        // The replaced mode is dropped from the stack, so popMode will not bring it back.
        if (!stack.isEmpty()) {
            unplug((AbstractMode) stack.removeFirst());
        }
        pushMode(mode);
    }

    public void addMode(AbstractMode mode) {
        modes.add(mode);
        plug(mode);
    }

    public void removeMode(AbstractMode mode) {
        modes.remove(mode);
        unplug(mode);
    }

    /**
     * The modes beside the current one.
     */
    public EdgeCollection getModes() {
        return modes.cursor();
    }

    /**
     * Moves the modes from the view shown before to the one the container shows now.
     */
    public void currentViewChanged(ViewComponent oldView) {
        // Modes leave the old view before currentView moves. With no container, currentView
        // becomes null and nothing is registered.
        unregisterView(oldView);
        currentView = container != null ? container.getView() : null;
        registerView(currentView);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changes.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changes.removePropertyChangeListener(listener);
    }

    /**
     * Only a GraphView takes modes: the ones beside the current mode and the top of the stack,
     * never the lower stack entries.
     */
    void registerView(ViewComponent view) {
        if (view instanceof GraphView) {
            for (EdgeCollection c = modes.cursor(); c.hasNode(); c.advance()) {
                ((GraphView) view).addViewMode((AbstractMode) c.getValue());
            }
            if (getCurrentMode() != null) {
                ((GraphView) view).addViewMode(getCurrentMode());
            }
        }
    }

    void unregisterView(ViewComponent view) {
        if (view instanceof GraphView) {
            for (EdgeCollection c = modes.cursor(); c.hasNode(); c.advance()) {
                ((GraphView) view).removeViewMode((AbstractMode) c.getValue());
            }
            if (getCurrentMode() != null) {
                ((GraphView) view).removeViewMode(getCurrentMode());
            }
        }
    }

    private void plug(AbstractMode mode) {
        if (mode != null && currentView instanceof GraphView) {
            ((GraphView) currentView).addViewMode(mode);
        }
    }

    private void unplug(AbstractMode mode) {
        if (mode != null && currentView instanceof GraphView) {
            ((GraphView) currentView).removeViewMode(mode);
        }
    }

    static boolean isEnabled(Controller controller) {
        return controller.enabled;
    }

    static ViewComponent getCurrentView(Controller controller) {
        return controller.currentView;
    }

    /**
     * This sets the view without moving any modes. Modes stay in whichever view they were plugged
     * into.
     */
    static void setCurrentView(Controller controller, ViewComponent view) {
        controller.currentView = view;
    }
}
