package app.table;

import java.util.Collections;
import java.util.Iterator;

/**
 * The paint order of an {@link OverlayRenderer}: nodes and edges grouped by nesting depth, made by
 * an {@link EdgeIteratorFactory}.
 */
final class OverlayLayer implements Layer {

    private final EdgeIteratorFactory factory;

    private boolean active;

    private boolean shown;

    private boolean visible;

    private boolean highlighted;

    /**
     * Only enabled starts out true; every other flag starts out false.
     */
    private boolean enabled = true;

    OverlayLayer(OverlayRenderer renderer) {
        factory = new EdgeIteratorFactory(renderer, null);
    }

    public Iterator elements(Graph2 graph, int kinds) {
        // A disabled layer yields nothing, whatever its other flags are.
        if (!enabled) {
            return Collections.emptyIterator();
        }
        // Set on the shared factory on each call, so the current shown flag always applies.
        factory.includeNested = shown;
        // highlighted adds 4 to the kinds passed on.
        int direction = highlighted ? kinds | 4 : kinds;
        // visible picks backward order; otherwise the order is forward.
        return visible ? factory.iterateBackward(graph, direction) : factory.iterateForward(graph, direction);
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isShown() {
        return shown;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
