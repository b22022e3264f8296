/*
 * Exposes the widths, minimum widths, insets and indices of AreaFeature objects to generic grid
 * code through the GridMetrics interface. Each per-object method casts its argument to
 * AreaFeature, so only such objects may be passed. The node list comes from the shared
 * TableLayout's columns and the extents from its entryCache, while overall sizes are read from the
 * rectangle given at construction.
 */
package app.grid;

import app.geom.Margins;
import app.table.Graph2;
import app.treemap.GraphNode;

import java.awt.geom.Rectangle2D;
import java.util.Collection;

final class LayoutAdapter implements GridMetrics {
    private final Rectangle2D bounds;
    private final TableLayout context;

    LayoutAdapter(Rectangle2D bounds, TableLayout context) {
        this.bounds = bounds;
        this.context = context;
    }

    /**
     * The width serves as the value that the grid code reads and writes back through setValue.
     */
    public double getValue(Object obj) {
        return ((AreaFeature)obj).getWidth();
    }

    public void setValue(Object obj, double value) {
        ((AreaFeature)obj).setWidth(value);
    }

    public double getSize(Object obj) {
        return ((AreaFeature)obj).getMinWidth();
    }

    public Margins getPosition(Object obj) {
        return ((AreaFeature)obj).getInsets();
    }

    public int getIndex(Object obj) {
        return ((AreaFeature)obj).getIndex();
    }

    public Collection getChildren(Object item) {
        return ((AreaFeature)item).getColumns();
    }

    /**
     * Packs x into the left slot and y into the right slot, which getEdgeOffset and getEdgeSize
     * read back: pointToNode(5, 7) gives an offset of 5 and a size of 7.
     */
    public Margins pointToNode(double x, double y) {
        return new Margins(0.0, x, 0.0, y);
    }

    public double getEdgeStart(Margins margins) {
        return margins.top;
    }

    public double getEdgeEnd(Margins margins) {
        return margins.bottom;
    }

    public double getEdgeOffset(Margins margins) {
        return margins.left;
    }

    public double getEdgeSize(Margins margins) {
        return margins.right;
    }

    public double getTotalWidth() {
        return bounds.getX();
    }

    public double getTotalHeight() {
        return bounds.getMaxX();
    }

    public double getCellBounds(Graph2 g, GraphNode node) {
        return g.getNodeX(node);
    }

    public Collection getAllNodes() {
        return context.columns;
    }

    public Margins getExtent(Object obj) {
        // Extents are not computed here; they are taken from the layout's cache.
        return (Margins)context.entryCache.get(obj);
    }
}
