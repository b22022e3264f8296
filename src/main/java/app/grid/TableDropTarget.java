package app.grid;

import app.geom.Margins;
import app.table.GraphView;
import app.table.Graph2;
import app.table.HitInfo2;
import app.table.Paintable;
import app.table.ShapeNode;
import app.treemap.GraphNode;
import app.treemap.KeyMap;

import java.awt.Point;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.geom.Rectangle2D;
import java.util.Iterator;
import java.util.List;

/**
 * A DropTargetListener that inserts new rows into table nodes.
 */
public class TableDropTarget implements DropTargetListener {
    /**
     * The preview is 100 wide and 10 high until a table is found under the pointer.
     */
    private GraphView view;
    private PaintDelegate dragState;
    private PreviewShape previewShape;
    private double width;
    private double gap;
    private double minGap;
    private Margins padding;
    private int maxDepth;
    private boolean locked;
    private HitTestUtil target;

    /**
     * Result of locateInsertion: the table node, the row container that gets the new row, and the
     * child index to insert at. clearDrop resets all three after each drop or exit.
     */
    private FeatureLayer tableNode;
    private RowParent dropParent;
    private int dropIndex;

    /**
     * Creates a new instance for the passed view.
     */
    public TableDropTarget(GraphView view) {
        this.view = view;
        this.minGap = 10.0;
        this.gap = this.minGap;
        this.width = 100.0;
        this.padding = new Margins(0.0, 10.0, 0.0, 0.0);
        // Integer.MAX_VALUE means no depth limit.
        this.maxDepth = Integer.MAX_VALUE;
        this.target = new HitTestUtil();
        this.dragState = new PaintDelegate();
    }

    /**
     * Gets the object that inserts and sizes new rows.
     */
    public HitTestUtil getTarget() {
        return target;
    }

    /**
     * Sets the object that inserts and sizes new rows.
     */
    public void setTarget(HitTestUtil target) {
        this.target = target;
    }

    /**
     * Only one PreviewShape exists. It is created on first use, then moved and re-inset on each
     * call, and the same instance is returned.
     */
    protected Paintable updatePreview(Rectangle2D bounds,
                                      Margins resolvedPadding) {
        if (previewShape == null) {
            previewShape = new PreviewShape();
        }
        previewShape.setFrame(bounds.getX(), bounds.getY(),
                      bounds.getWidth(), bounds.getHeight());
        previewShape.setInsets(resolvedPadding);
        return previewShape;
    }

    /**
     * Shows the preview shape when an object being dragged enters this
     * drop target.
     */
    public void dragEnter(DropTargetDragEvent dtde) {
        Point p = dtde.getLocation();
        double x = this.view.toWorldX(p.x);
        double y = this.view.toWorldY(p.y);
        // On entry the preview sits at the pointer in world coordinates. It is aligned to a table
        // row only from dragOver on.
        this.dragState.setDelegate(updatePreview(
                                       new Rectangle2D.Double(x, y, width, gap),
                                       padding));
        this.view.addDrawable(dragState);
        this.view.updateView();
    }

    /**
     * Updates the preview shape when a drag operation is performed
     * over this drop target.
     */
    public void dragOver(DropTargetDragEvent dtde) {
        // There is no preview before dragEnter or after clearDrop, so there is nothing to move.
        if (this.dragState.getDelegate() == null) {
            return;
        }
        Point p = dtde.getLocation();
        double x = this.view.toWorldX(p.x);
        double y = this.view.toWorldY(p.y);
        HitInfo2 hitInfo = HitTestUtil.hitTest(view, x, y);
        // This local holds the preview's x coordinate, not a width, and it shadows the field. If
        // no table is hit, the preview stays at the pointer.
        double width = x;
        double y2 = y;
        double w = this.width;
        double h = this.gap;
        Margins resolvedPadding = this.padding;
        GraphNode node = hitNode(hitInfo);
        // Each placement case breaks out to the shared preview update below.
        findTable:
        if (node != null) {
            ShapeNode realizer = lookupNode(view.getGraph(), node);
            if (realizer instanceof FeatureLayer) {
                tableNode = (FeatureLayer)realizer;
                locateInsertion(tableNode, x, y);
                // When locked, the table's row height and row insets replace gap and padding.
                if (locked) {
                    h = tableNode.defaultRowSize();
                    resolvedPadding = tableNode.defaultRowMargins();
                }
                // Top-level insertion. The preview lines up with the top of the row at dropIndex.
                // If dropIndex equals the row count, it lines up with the bottom of the last row:
                // with 3 rows and dropIndex 3, it uses row 2 and y is that row's bottom.
                if (dropParent instanceof SelectionTarget) {
                    List rows = dropParent.getRows();
                    int itemCount = rows.size();
                    if (itemCount == 0) {
                        break findTable;
                    }
                    Rectangle2D r = ((LineFeature)rows.get(
                                                         itemCount > dropIndex ? dropIndex : dropIndex - 1)).getBounds();
                    double d = itemCount <= dropIndex ?
                               r.getHeight() : 0.0;
                    width = r.getX();
                    y2 = r.getY() + d;
                    w = r.getWidth();
                    break findTable;
                }
                // Any parent that is not the top-level container is taken to be a row.
                LineFeature row = (LineFeature)dropParent;
                List rows = row.getRows();
                int itemCount = rows.size();
                // An empty row: the preview fills the row's content area inside its insets and is
                // never lower than the current height. For a row 40 high with top and bottom
                // insets of 5, d is 30, which exceeds the gap of 10, so h becomes 30.
                if (itemCount == 0) {
                    Rectangle2D r = row.getBounds();
                    Margins padding = row.getInsets();
                    if (padding != null) {
                        double d = r.getHeight() - padding.top - padding.bottom;
                        width = r.getX() + padding.left;
                        y2 = r.getY() + padding.top;
                        w = r.getWidth() - padding.left - padding.right;
                        if (d > h) {
                            h = d;
                        }
                    } else {
                        width = r.getX();
                        y2 = r.getY();
                        w = r.getWidth();
                        if (r.getHeight() > h) {
                            h = r.getHeight();
                        }
                    }
                    break findTable;
                }
                // At or past the last child, the preview goes below the last child. Otherwise it
                // goes at the top of the child at dropIndex.
                boolean after = itemCount > dropIndex ? false : true;
                Rectangle2D r = ((LineFeature)rows.get(
                                                     after ? dropIndex - 1 : dropIndex)).getBounds();
                double d = after ? r.getHeight() : 0.0;
                width = r.getX();
                y2 = r.getY() + d;
                w = r.getWidth();
            }
            else {
                // The node is not a table, so the earlier table is forgotten and the preview stays
                // at the pointer.
                tableNode = null;
            }
        }
        Rectangle2D bounds = new Rectangle2D.Double(width, y2, w, h);
        dragState.setDelegate(updatePreview(bounds, resolvedPadding));
        view.updateView();
    }

    /**
     * A hit on a label counts as a hit on the label's node.
     */
    private GraphNode hitNode(HitInfo2 hitInfo) {
        if (hitInfo.isNode()) {
            return hitInfo.getNode();
        }
        if (hitInfo.isLabel()) {
            return hitInfo.getLabel().getNode();
        }
        return null;
    }

    /**
     * The preview does not depend on the drop action.
     */
    public void dropActionChanged(DropTargetDragEvent dtde) {
        // do nothing
    }

    /**
     * Called when the drag operation has terminated
     * with no drop action.
     */
    public void dragExit(DropTargetEvent dte) {
        clearDrop();
    }

    /**
     * Called if the user has dropped some item(s) at the current location
     * of this drop target.
     */
    public void drop(DropTargetDropEvent dtde) {
        // Every exit from this block, including when no target is found, reaches clearDrop, so the
        // preview is always removed.
        findTable:
        {
            if (dragState.getDelegate() == null) {
                break findTable;
            }
            Point p = dtde.getLocation();
            double x = view.toWorldX(p.x);
            double y = view.toWorldY(p.y);
            HitInfo2 hitInfo = HitTestUtil.hitTest(view, x, y);
            GraphNode node = hitNode(hitInfo);
            if (node != null) {
                Graph2 g = view.getGraph();
                ShapeNode realizer = lookupNode(g, node);
                if (realizer instanceof FeatureLayer) {
                    tableNode = (FeatureLayer)realizer;
                    locateInsertion(tableNode, x, y);
                    if (dropParent == null) {
                        break findTable;
                    }
                    // firePostEvent runs in finally so the change bracket is closed even if inserting
                    // throws.
                    g.firePreEvent();
                    try {
                        // The change notice (undo backup) can replace the realizer, so it is looked up again. If
                        // the new realizer is another table, dropParent is mapped onto it. If it
                        // is not a table, nothing is inserted.
                        g.fireNodesChanged(new KeyMap(node).nodes());
                        realizer = lookupNode(g, node);
                        if (realizer == tableNode) {
                            placeItem(dropParent);
                            break findTable;
                        }
                        if (realizer instanceof FeatureLayer) {
                            placeItem(HitTestUtil.mapParent(dropParent,
                                          (FeatureLayer) realizer));
                            break findTable;
                        }
                    }
                    finally {
                        g.firePostEvent();
                    }
                }
            }
        }
        clearDrop();
    }

    /**
     * The parent's preferred size is read before the insert, because the insert can change it.
     * When locked, new rows are left as insertRow made them.
     */
    private void placeItem(RowParent parent) {
        double itemPreferredSize =
                (parent instanceof LineFeature) ? ((LineFeature)parent).getHeight() : -1;
        LineFeature item = target.insertRow(parent, dropIndex);
        if (!locked) {
            item.setMinimumSize(getMinGap());
            Margins padding = getPadding();
            if (padding != null) {
                // Each new row gets its own Margins instance instead of sharing this object's
                // padding.
                item.setInsets(new Margins(
                                 padding.top, padding.left,
                                 padding.bottom, padding.right));
            }
            // The first child of a row takes the parent's former preferred size minus the parent's
            // top and bottom insets, but never less than gap. For a preferred size of 50, insets
            // of 5 and 5 and a gap of 10: 10 + 10 < 50, so sz is 40.
            if (parent.getRowCount() == 1 && parent instanceof LineFeature) {
                Margins childPadding = ((LineFeature)parent).getInsets();
                double sum = childPadding != null ?
                             (childPadding.top + childPadding.bottom) : 0.0;
                double sz;
                if (this.gap + sum >= itemPreferredSize) {
                    sz = this.gap;
                } else {
                    sz = (itemPreferredSize - sum);
                }
                target.setSize(item, sz, false);
            }
            else {
                target.setSize(item, this.gap, false);
            }
        }
    }

    private void clearDrop() {
        // The preview is removed only if it is showing. The target state is always reset.
        if (dragState.getDelegate() != null) {
            dragState.setDelegate(null);
            view.removeDrawable(dragState);
            view.updateView();
        }
        this.tableNode = null;
        this.dropParent = null;
        this.dropIndex = 0;
    }

    private void locateInsertion(FeatureLayer table, double x, double y) {
        LineFeature row = table.getSelectionTarget().findLineAt(x, y);
        if (row != null) {
            // Depth 1 is a row directly under the table. Each enclosing row adds one.
            int depth = 1;
            RowParent parent = row.getParent();
            while (parent instanceof LineFeature) {
                depth++;
                parent = ((LineFeature)parent).getParent();
            }
            // A row deeper than maxDepth is replaced by its ancestor at maxDepth. For depth 4 and
            // maxDepth 2, the loop climbs two parents.
            if (depth > maxDepth) {
                int mx = depth - maxDepth;
                while (mx > 0) {
                    row = (LineFeature)row.getParent();
                    --mx;
                }
                depth = maxDepth;
            }
            Rectangle2D bounds = row.getBounds();
            Margins p = row.getInsets();
            // At max depth, or with the pointer in the row's left inset, the new row becomes a
            // sibling. It goes before the row in the upper half and after it in the lower half.
            if (depth == maxDepth
                || p != null && x < bounds.getX() + p.left) {
                dropParent = row.getParent();
                if (y < bounds.getY() + (bounds.getHeight() / 2.0)) {
                    dropIndex = row.getIndex();
                }
                else {
                    dropIndex = row.getIndex() + 1;
                }
                return;
            }
            // Otherwise the new row becomes a child. It goes first if the pointer is in the top
            // inset, and last in every other case.
            dropParent = row;
            if (p != null
                && y < bounds.getY() + p.top) {
                dropIndex = 0;
                return;
            }
            dropIndex = row.getRowCount();
        }
        else { // row == null
            // No row is under the pointer. The loop walks the top-level rows from the table's top
            // inset and stops before the first row whose midpoint lies below y. For rows of 30 and
            // 30 starting at 0 with y = 40, the midpoints are 15 and 45, so dropIndex is 1.
            SelectionTarget parent = table.getSelectionTarget();
            dropParent = parent;
            dropIndex = 0;
            double y0 = table.getY() + table.getOffsetY();
            for (Iterator iter = parent.getRows().iterator();
                    iter.hasNext(); ) {
                row = (LineFeature)iter.next();
                if (y < y0 + row.getHeight() / 2.0) {
                    break;
                }
                dropIndex++;
                y0 += row.getHeight();
            }
        }
    }

    /**
     * Gets the height of the preview shape and of newly created rows.
     */
    public double getGap() {
        return gap;
    }

    /**
     * Sets the height of the preview shape and of newly created rows;
     * values below the minimum gap are raised to it.
     */
    public void setGap(double gap) {
        this.gap = Math.max(gap, getMinGap());
    }

    /**
     * Gets the lower bound of the gap, which is also used as the minimum
     * size of newly created rows.
     */
    public double getMinGap() {
        return minGap;
    }

    /**
     * Sets the lower bound of the gap, raising the gap if needed.
     */
    public void setMinGap(double minGap) {
        // minGap is stored first so that setGap clamps against the new value.
        this.minGap = minGap;
        if (minGap > getGap()) {
            setGap(minGap);
        }
    }

    /**
     * Gets the insets of the preview shape and of newly created rows.
     */
    public Margins getPadding() {
        return padding;
    }

    /**
     * Sets the insets of the preview shape and of newly created rows.
     */
    public void setPadding(Margins padding) {
        this.padding = padding;
    }

    /**
     * Gets the maximum nesting depth of rows considered by this drop
     * target, where {@code 1} refers to rows attached directly to the table.
     */
    public int getMaxDepth() {
        return maxDepth;
    }

    /**
     * Restricts the nesting depth of rows considered by this drop
     * target. Values below {@code 1} are ignored.
     */
    public void setMaxDepth(int value) {
        if (value > 0) {
            maxDepth = value;
        }
    }

    /**
     * Determines whether the preview takes its height and insets from the
     * table node, leaving newly created rows unsized.
     */
    public boolean isLocked() {
        return locked;
    }

    /**
     * Determines whether the preview takes its height and insets from the
     * table node, leaving newly created rows unsized.
     */
    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /**
     * Gets the width of the preview shape used if no table node is found at
     * the drag location.
     */
    public double getWidth() {
        return width;
    }

    /**
     * Sets the width of the preview shape used.
     */
    public void setWidth(double width) {
        this.width = width;
    }

    private static ShapeNode lookupNode(Graph2 graph,
    GraphNode node) {
        return HitTestUtil.findNodeOf(graph, node);
    }
}
