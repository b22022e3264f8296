package app.table;

import java.util.Iterator;

/**
 * The order in which a renderer paints the elements of a graph, and its settings.
 */
public interface Layer {

    /**
     * The nodes and edges of the graph, in paint order.
     */
    Iterator elements(Graph2 graph, int kinds);

    /**
     * Whether the renderer brackets runs of elements of one nesting depth.
     */
    boolean isActive();

    void setActive(boolean active);

    /**
     * Whether edges come before nodes.
     */
    boolean isShown();

    void setShown(boolean shown);

    /**
     * Whether the order is reversed, topmost element first.
     */
    boolean isVisible();

    /**
     * Flips between the bottom-up paint order and topmost first.
     */
    void setVisible(boolean visible);

    /**
     * Whether the order is walked as a traversal that expands what it meets.
     */
    boolean isHighlighted();

    void setHighlighted(boolean highlighted);

    /**
     * Whether the layer gives any elements.
     */
    boolean isEnabled();

    /**
     * With the layer disabled, elements gives nothing at all.
     */
    void setEnabled(boolean enabled);
}
