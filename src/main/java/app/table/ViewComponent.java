package app.table;

import java.awt.Frame;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * A view of a view graph, which the graph asks to repaint.
 */
public interface ViewComponent {

    Graph2 getGraph();

    /**
     * The Swing component the view paints on; getFrame searches upward from it.
     */
    JComponent getComponent();

    /**
     * Repaints the whole view.
     */
    void updateView();

    /**
     * Repaints the part of the view that shows the given area of the graph.
     */
    void updateViewRegion(double x, double y, double width, double height);

    /**
     * The frame that holds the view's component, or null while it is in none.
     */
    default Frame getFrame() {
        // Climbs the component's parents to the first Frame; with none on the way, the result is
        // null.
        return (Frame) SwingUtilities.getAncestorOfClass(Frame.class, getComponent());
    }
}
