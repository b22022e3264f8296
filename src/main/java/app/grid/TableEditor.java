package app.grid;

import app.table.GraphView;
import app.table.HitInfo2;
import app.table.InputEvent;
import app.table.InputEditor;
import app.table.Label;
import app.table.ShapeNode;

import java.awt.geom.Rectangle2D;
import java.util.List;

/**
 * The base of the editors that act on the rows and columns of the table nodes in a view: they
 * find the table, and the row or column whose header, or with an extended hit whose area, lies at
 * a point. An editor works in the view of the last event it saw; a drag edits from the press that
 * the editor takes to the release.
 */
public abstract class TableEditor extends InputEditor {

    /**
     * Bit flags: ROWS_AND_COLUMNS is ROWS | COLUMNS, tested with &.
     */
    public static final byte ROWS = 1;

    public static final byte COLUMNS = 2;

    public static final byte ROWS_AND_COLUMNS = 3;

    private HitTestUtil tableSupport = new HitTestUtil();

    /**
     * Set by seen, and null until the first event.
     */
    GraphView view;

    public HitTestUtil getTableSupport() {
        return tableSupport;
    }

    public void setTableSupport(HitTestUtil tableSupport) {
        this.tableSupport = tableSupport;
    }

    /**
     * Whether an edit may start at the point of the view.
     */
    public abstract boolean isValidStartPosition(double x, double y);

    /**
     * Notes the view of the event.
     */
    void seen(InputEvent e) {
        view = e.getView();
    }

    /**
     * The table node at the point, or null.
     */
    FeatureLayer tableAt(double x, double y) {
        // With no event seen yet there is no view, so there is no table.
        if (view == null) {
            return null;
        }
        HitInfo2 hit = HitTestUtil.hitTest(view, x, y);
        // A hit on a node's label counts as a hit on the node that holds it.
        ShapeNode node = hit.isNode() ? HitTestUtil.findNodeOf(view.getGraph(), hit.getNode())
            : hit.isLabel() && hit.getLabel() instanceof Label ? ((Label) hit.getLabel()).getContainer() : null;
        return node instanceof FeatureLayer ? (FeatureLayer) node : null;
    }

    /**
     * The innermost row (or column) at the point whose header holds the point, or with an extended
     * hit, whose area does.
     */
    static Feature featureAt(FeatureLayer table, double x, double y, boolean rows, boolean extended) {
        // Starts at the innermost row or column at the point and climbs outward. The first whose
        // header holds the point wins.
        Feature feature = (Feature) (rows ? table.getSelectionTarget().findLineAt(x, y) : table.getSelectionTarget().findAreaAt(x, y));
        for (Feature f = feature; f != null; f = f.parent instanceof Feature ? (Feature) f.parent : null) {
            // With an extended hit only the innermost feature counts by its area. Its ancestors
            // still need a header hit.
            if (extended && f == feature || inHeader(table, f, x, y)) {
                return f;
            }
        }
        return null;
    }

    /**
     * The header of a row is the band of its left inset, or, for a leaf without one, the band
     * left of the first column; of a column likewise at the top.
     */
    private static boolean inHeader(FeatureLayer table, Feature f, double x, double y) {
        Rectangle2D b = f.getBounds();
        double lead = f.across(true);
        // A leaf without a leading inset takes the gap up to the first column (or row) as its
        // header. With none of those, the gap is 0 and there is no header.
        if (lead <= 0 && f.children.isEmpty()) {
            List others = f.vertical ? table.getSelectionTarget().getColumns() : table.getSelectionTarget().getRows();
            Rectangle2D first = others.isEmpty() ? b : ((Feature) others.get(0)).getBounds();
            lead = f.vertical ? first.getX() - b.getX() : first.getY() - b.getY();
        }
        // The near edge is inclusive and the header's far edge exclusive.
        return b.contains(x, y) && (f.vertical ? x < b.getX() + lead : y < b.getY() + lead);
    }

    /**
     * Counts Feature ancestors: a top-level row is 0, its child 1.
     */
    static int depth(Feature f) {
        int depth = 0;
        for (Object p = f.parent; p instanceof Feature; p = ((Feature) p).parent) {
            depth++;
        }
        return depth;
    }

    static boolean isPress(InputEvent e) {
        return e.getType() == java.awt.event.MouseEvent.MOUSE_PRESSED;
    }

    static boolean isRelease(InputEvent e) {
        return e.getType() == java.awt.event.MouseEvent.MOUSE_RELEASED;
    }
}
