package app.table;

import app.treemap.Cursor2;
import app.treemap.EdgeIterator;
import app.treemap.GraphNode;
import app.treemap.TreeEntry;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.swing.Timer;

/**
 * A local view around focus elements, nodes or edges by its element type. A selection trigger
 * makes the selected elements of the model the focus and shows the view anew, after the trigger
 * delay if there is one; with single focus only one element is in focus at a time.
 */
public abstract class FocusViewBuilder extends LocalViewBuilder {

    public static final byte NODES = 0;

    public static final byte EDGES = 1;

    private final byte elementType;

    private boolean singleFocus;

    private int triggerDelay;

    /**
     * Insertion ordered, so focus elements come back in the order they were added, each once.
     */
    private final Set focusNodes = new LinkedHashSet();

    private final Set focusEdges = new LinkedHashSet();

    private SelectionListener selectionTrigger;

    private Timer timer;

    private Object hovered;

    protected FocusViewBuilder(Graph2 model, Graph2 viewGraph, byte elementType) {
        super(model, viewGraph);
        this.elementType = elementType;
    }

    public byte getElementType() {
        return elementType;
    }

    public boolean isSingleFocus() {
        return singleFocus;
    }

    public void setSingleFocus(boolean singleFocus) {
        this.singleFocus = singleFocus;
    }

    public int getTriggerDelay() {
        return triggerDelay;
    }

    public void setTriggerDelay(int triggerDelay) {
        this.triggerDelay = triggerDelay;
    }

    public void addFocusNode(GraphNode node) {
        focus(focusNodes, node);
    }

    public void removeFocusNode(GraphNode node) {
        focusNodes.remove(node);
    }

    public boolean isFocusNode(GraphNode node) {
        return focusNodes.contains(node);
    }

    public void clearFocusNodes() {
        focusNodes.clear();
    }

    public Iterator focusNodes() {
        // A copy, so the focus may change while a caller iterates.
        return new ArrayList(focusNodes).iterator();
    }

    public void addFocusEdge(TreeEntry edge) {
        focus(focusEdges, edge);
    }

    public void removeFocusEdge(TreeEntry edge) {
        focusEdges.remove(edge);
    }

    public boolean isFocusEdge(TreeEntry edge) {
        return focusEdges.contains(edge);
    }

    public void clearFocusEdges() {
        focusEdges.clear();
    }

    public Iterator focusEdges() {
        return new ArrayList(focusEdges).iterator();
    }

    private void focus(Set focus, Object element) {
        // With single focus the set holds at most one element; switching it on later does not trim
        // elements already in focus.
        if (singleFocus) {
            focus.clear();
        }
        focus.add(element);
    }

    /**
     * A mode to add to a view of the model, that makes the element under the mouse the focus: at
     * once, or, with a trigger delay, once the mouse has rested that long (MouseMoveTracker).
     */
    public AbstractMode createHoverTrigger() {
        // Chosen when called; changing the trigger delay afterwards does not swap a mode already
        // added.
        return triggerDelay > 0 ? new MouseMoveTracker(this) : new HoverTrigger(this);
    }

    /**
     * Attaches the builder to a view of the model: the element under the mouse there becomes the
     * focus (createHoverTrigger).
     */
    void onAttach(GraphView view) {
        view.addViewMode(createHoverTrigger());
    }

    /**
     * Makes the element of the hit, of the element type, the focus; false when there is none or it
     * is the element hovered last.
     */
    boolean hover(HitInfo2 hit) {
        boolean edges = elementType == EDGES;
        Object element = edges ? (hit.isEdge() ? hit.getEdge() : null) : (hit.isNode() ? hit.getNode() : null);
        // Resting on the element hovered last does nothing; moving onto empty space keeps it as
        // hovered, so coming back to it does not refocus.
        if (element == null || element == hovered) {
            return false;
        }
        hovered = element;
        // The focus is cleared first, so hovering leaves exactly one element in focus whatever the
        // single focus setting.
        if (edges) {
            clearFocusEdges();
            addFocusEdge((TreeEntry) element);
        } else {
            clearFocusNodes();
            addFocusNode((GraphNode) element);
        }
        return true;
    }

    public void addSelectionTrigger() {
        // A second call adds no second listener.
        if (selectionTrigger == null) {
            selectionTrigger = event -> takeSelection();
            getModel().addSelectionListener(selectionTrigger);
        }
    }

    public void removeSelectionTrigger() {
        getModel().removeSelectionListener(selectionTrigger);
        selectionTrigger = null;
    }

    /**
     * Makes the selected elements of the element type the focus and shows the view anew.
     */
    private void takeSelection() {
        // The selection replaces the focus rather than adding to it; with single focus only the
        // last selected element stays.
        if (elementType == EDGES) {
            clearFocusEdges();
            for (EdgeIterator c = getModel().getSelectedEdges(); c.hasNode(); c.advance()) {
                addFocusEdge(c.getNode());
            }
        } else {
            clearFocusNodes();
            for (Cursor2 c = getModel().getSelectedNodes(); c.hasNode(); c.advance()) {
                addFocusNode(c.getOwner());
            }
        }
        trigger();
    }

    /**
     * Shows the view anew, at once or after the trigger delay; a trigger during the delay starts
     * it again.
     */
    protected void trigger() {
        if (triggerDelay <= 0) {
            updateViewGraph();
            return;
        }
        // Stopping the pending timer restarts the delay, so only the last trigger of a quick run
        // shows the view anew.
        if (timer != null) {
            timer.stop();
        }
        timer = new Timer(triggerDelay, e -> updateViewGraph());
        // Fires once, on the Swing event thread.
        timer.setRepeats(false);
        timer.start();
    }
}
