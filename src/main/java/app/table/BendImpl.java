package app.table;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

import app.geom.PointD;
import app.treemap.TreeEntry;

/**
 * A bend of an edge, in graph coordinates. Moving it makes its edge lay out its path anew.
 */
public class BendImpl {

    private final Label2 owner;

    private double x;

    private double y;

    private boolean selected;

    public BendImpl(Label2 owner, double x, double y) {
        this.owner = owner;
        this.x = x;
        this.y = y;
    }

    public Label2 getOwner() {
        return owner;
    }

    public TreeEntry getEdge() {
        return owner.getEdge();
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public PointD getPoint() {
        // A new point each call; changing it does not move the bend.
        return new PointD(x, y);
    }

    public void setLocation(double x, double y) {
        this.x = x;
        this.y = y;
        // The edge's path is laid out anew on the next use.
        owner.invalidate();
    }

    public void moveBy(double dx, double dy) {
        // Goes through setLocation so the edge is invalidated too.
        setLocation(x + dx, y + dy);
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * A change is reported to the graph's selection listeners.
     */
    public void setSelected(boolean selected) {
        // Setting the same state again does nothing, so listeners hear only real changes.
        if (this.selected != selected) {
            this.selected = selected;
            Graph2 graph = owner.getGraph();
            // A bend whose edge is in no graph changes without notice.
            if (graph != null) {
                graph.fireSelectionChanged(this);
            }
        }
    }

    /**
     * Whether the bend lies in the box.
     */
    public boolean isInBox(double bx, double by, double bw, double bh) {
        // Edges count as inside; a negative width or height contains nothing.
        return x >= bx && x <= bx + bw && y >= by && y <= by + bh;
    }

    /**
     * Whether the point lies on the bend's handle, a square of 6 around it.
     */
    public boolean contains(double px, double py) {
        // A bend at (10, 10) is hit from 7 to 13 on each axis.
        return Math.abs(px - x) <= 3 && Math.abs(py - y) <= 3;
    }

    /**
     * Paints the bend's handle: filled when selected, an outline otherwise.
     */
    public void paint(Graphics2D g) {
        Rectangle2D.Double handle = new Rectangle2D.Double(x - 3, y - 3, 6, 6);
        Color old = g.getColor();
        g.setColor(selected ? Color.black : Color.darkGray);
        if (selected) {
            g.fill(handle);
        } else {
            g.draw(handle);
        }
        g.setColor(old);
    }

    public String toString() {
        return "Bend(" + x + ", " + y + ")";
    }
}
