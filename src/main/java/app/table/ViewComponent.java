package app.table;

import javax.swing.JComponent;

/**
 * A view of a view graph, which the graph asks to repaint.
 */
public interface ViewComponent {

    Graph2 getGraph();

    JComponent getComponent();

    /**
     * Repaints the whole view.
     */
    void updateView();

    /**
     * Repaints the part of the view that shows the given area of the graph.
     */
    void updateViewRegion(double x, double y, double width, double height);
}
