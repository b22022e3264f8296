package app.table;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.Stroke;
import java.beans.PropertyChangeSupport;

import app.geom.Rect;
import app.treemap.GraphNode;
import app.treemap.TreeEntry;

/**
 * Decorates an edge of a view graph in a view: over the graph it draws the edge again,
 * highlighted, in a small graph of its own (OverlayGraphic), and, while visible, frames the edge's
 * label along that path, or, for an edge without a label, outlines the node that the edge points
 * to. refresh takes the edge anew from the graph, so that the decoration follows it; the decoration
 * refreshes when that node is removed (GraphEventListener2) and moves along when it is given
 * another view (OwnerChangeListener).
 */
public class EdgeDecoration {

    private final Graph2 graph;

    private final TreeEntry edge;

    private final GraphNode node;

    private final PropertyChangeSupport changes = new PropertyChangeSupport(this);

    private GraphView view;

    private OverlayGraphic current;

    private EdgeModel label;

    private boolean visible = true;

    public EdgeDecoration(Graph2 graph, TreeEntry edge) {
        this.graph = graph;
        this.edge = edge;
        // The node is fixed at construction: it is the end node the edge had then.
        this.node = edge.getEndNode();
        graph.addGraphListener(new GraphEventListener2(this));
        changes.addPropertyChangeListener(new OwnerChangeListener(this));
        // Refresh runs last, once the fields are set and both listeners are registered.
        refresh();
    }

    public Graph2 getGraph() {
        return graph;
    }

    public GraphView getView() {
        return view;
    }

    /**
     * Shows the decoration in the view, or in none for null.
     */
    public void setView(GraphView view) {
        GraphView old = this.view;
        this.view = view;
        // PropertyChangeSupport fires nothing when the old and new view are equal and non-null, so
        // setting the same view again does nothing.
        changes.firePropertyChange("view", old, view);
    }

    public void setVisible(boolean visible) {
        // This only asks for a repaint; the drawable stays in the view whatever the flag is.
        this.visible = visible;
        if (view != null) {
            view.updateView();
        }
    }

    /**
     * What the decoration draws over the view, or null once its edge is gone.
     */
    public Paintable getDrawable() {
        return current;
    }

    /**
     * Draws the edge anew as it now lies, or nothing once it is no longer in the graph.
     */
    public void refresh() {
        // The old drawable leaves the view before the fields are cleared, so nothing stale stays
        // painted.
        if (current != null && view != null) {
            view.removeDrawable(current);
        }
        current = null;
        label = null;
        // When the edge no longer belongs to this graph, current stays null and getDrawable
        // returns null.
        if (edge.getOwner() != graph) {
            return;
        }
        OverlayGraphic overlay = new OverlayGraphic(this);
        // Copies of the realizers are drawn, so highlighting never touches the graph itself.
        Label2 copy = graph.getEdgeRealizer(edge).createCopy();
        copy.setHighlighted(true);
        overlay.createEdge(overlay.createNodeFromRealizer(graph.getNodeRealizer(edge.getStartNode()).createCopy()),
            overlay.createNodeFromRealizer(graph.getNodeRealizer(edge.getEndNode()).createCopy()), copy);
        // For an edge without labels, label stays null and hasLabel is false.
        if (copy.labelCount() > 0) {
            label = copy.getLabel();
        }
        current = overlay;
        if (view != null) {
            view.addDrawable(current);
        }
    }

    /**
     * Shows the decoration in its view once the view changed.
     */
    public void refreshOwner() {
        // If nothing is drawn yet, a full refresh runs; otherwise the existing drawable is added
        // to the current view.
        if (current == null) {
            refresh();
        } else if (view != null) {
            view.addDrawable(current);
        }
    }

    /**
     * Whether the edge's label has text to frame.
     */
    public boolean hasLabel() {
        // Null text and empty text both count as no label.
        return label != null && label.getText() != null && label.getText().length() > 0;
    }

    public void paintLabel(Graphics2D g, EdgeModel label) {
        Rect r = label.getBoundingRect();
        // The frame lies two units out on every side; for example, a 40×10 box gets a 44×14 frame.
        stroke(g, new java.awt.geom.Rectangle2D.Double(r.getX() - 2, r.getY() - 2, r.getWidth() + 4, r.getHeight() + 4));
    }

    public void paintShape(Graphics2D g, ShapeNode realizer) {
        stroke(g, getShape(realizer));
    }

    private static void stroke(Graphics2D g, Shape shape) {
        // The colour and stroke are restored, so the caller's graphics is left as it was.
        Color oldColor = g.getColor();
        Stroke oldStroke = g.getStroke();
        g.setColor(Color.red);
        g.setStroke(new BasicStroke(2));
        g.draw(shape);
        g.setStroke(oldStroke);
        g.setColor(oldColor);
    }

    /**
     * The outline of the node, three units off its border.
     */
    public Shape getShape(ShapeNode realizer) {
        double x = realizer.getX() - 3;
        double y = realizer.getY() - 3;
        double w = realizer.getWidth() + 6;
        double h = realizer.getHeight() + 6;
        // For example, a 30×20 node at (10, 10) gives an outline at (7, 7) of size 36×26.
        return realizer instanceof AbstractShapeNode ? AbstractShapeNode.createShape(((AbstractShapeNode) realizer).getShapeType(), x, y, w, h)
            : new java.awt.geom.Rectangle2D.Double(x, y, w, h);
    }

    static GraphNode getNode(EdgeDecoration decoration) {
        return decoration.node;
    }

    static EdgeModel getLabel(EdgeDecoration decoration) {
        return decoration.label;
    }

    static boolean isVisible(EdgeDecoration decoration) {
        return decoration.visible;
    }

    static OverlayGraphic getCurrent(EdgeDecoration decoration) {
        return decoration.current;
    }

    static void setCurrent(EdgeDecoration decoration, OverlayGraphic current) {
        decoration.current = current;
    }
}
