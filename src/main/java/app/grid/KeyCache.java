package app.grid;

import app.table.InputEvent;
import app.table.SelectionEvent;
import app.table.SelectionListener;
import app.treemap.GraphNode;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

/**
 * Selects the rows and columns of table nodes by clicks on their headers, those that the
 * selection policy allows: with the control key a click adds or takes away one, else it selects
 * only that one. Without mixed selection, rows and columns are not selected together; with cyclic
 * selection, a click on a selected row or column selects the one around it, up to the outermost,
 * and then the innermost again. A click on a table's border may clear its selection. When a table
 * node is unselected, so are its rows and columns. The selection handlers of a table node and its
 * columns write through it, the node's selection through its graph, so that the graph's selection
 * listeners hear of it.
 */
public class KeyCache extends TableEditor implements SelectionListener {

    /**
     * A bit mask tested with ROWS and COLUMNS. The default ROWS_AND_COLUMNS (3) lets clicks select
     * both kinds.
     */
    private byte selectionPolicy = ROWS_AND_COLUMNS;

    private boolean unselectOnTableBorder = true;

    private boolean mixedSelection;

    private boolean cyclicSelection;

    private boolean extendedSelectionHit;

    public byte getSelectionPolicy() {
        return selectionPolicy;
    }

    public void setSelectionPolicy(byte policy) {
        selectionPolicy = policy;
    }

    public boolean isUnselectOnTableBorderEnabled() {
        return unselectOnTableBorder;
    }

    public void setUnselectOnTableBorderEnabled(boolean enabled) {
        unselectOnTableBorder = enabled;
    }

    public boolean isMixedSelectionEnabled() {
        return mixedSelection;
    }

    public void setMixedSelectionEnabled(boolean enabled) {
        mixedSelection = enabled;
    }

    public boolean isCyclicSelectionEnabled() {
        return cyclicSelection;
    }

    public void setCyclicSelectionEnabled(boolean enabled) {
        cyclicSelection = enabled;
    }

    public boolean isExtendedSelectionHitEnabled() {
        return extendedSelectionHit;
    }

    public void setExtendedSelectionHitEnabled(boolean enabled) {
        extendedSelectionHit = enabled;
    }

    public boolean isValidStartPosition(double x, double y) {
        return selectableAt(x, y) != null;
    }

    private Feature selectableAt(double x, double y) {
        FeatureLayer table = tableAt(x, y);
        // Rows are tried first. A column is looked for only when no row header is hit and the
        // policy allows columns.
        Feature row = table != null && (selectionPolicy & ROWS) != 0 ? featureAt(table, x, y, true, extendedSelectionHit) : null;
        return row != null || table == null || (selectionPolicy & COLUMNS) == 0 ? row : featureAt(table, x, y, false, extendedSelectionHit);
    }

    /**
     * Takes a click on a header, or on a table's border if that clears the selection.
     */
    public boolean acceptsEvent(InputEvent e) {
        // This must come first, because tableAt looks in the view of the last event seen.
        seen(e);
        return e.getType() == MouseEvent.MOUSE_CLICKED && (isValidStartPosition(e.getX(), e.getY())
            || unselectOnTableBorder && tableAt(e.getX(), e.getY()) != null);
    }

    public void applySelection(InputEvent e) {
        seen(e);
        FeatureLayer table = tableAt(e.getX(), e.getY());
        if (table == null) {
            return;
        }
        Feature hit = selectableAt(e.getX(), e.getY());
        // No header was hit, so the click lies elsewhere on the table, and both kinds are cleared.
        if (hit == null) {
            unselectAll(table, true, true);
            return;
        }
        Feature chosen = hit;
        // The loop walks outward from the hit and keeps going, so the outermost selected ancestor
        // decides. Example: hit C in B in A. If B is selected, A is chosen. If A is selected, it
        // has no Feature parent, so C, the innermost, is chosen again.
        if (cyclicSelection) {
            for (Feature f = hit; f != null; f = f.parent instanceof Feature ? (Feature) f.parent : null) {
                if (f.isSelected()) {
                    chosen = f.parent instanceof Feature ? (Feature) f.parent : hit;
                }
            }
        }
        boolean toggle = (e.getModifiers() & MouseEvent.CTRL_DOWN_MASK) != 0;
        // With control, a selected feature is taken away. Without it, the chosen one is always
        // selected.
        boolean select = !toggle || !chosen.isSelected();
        if (!toggle) {
            unselectAll(table, true, true);
        } else if (!mixedSelection) {
            // A row (vertical) clears the columns and a column clears the rows, so the two kinds
            // never mix.
            unselectAll(table, !chosen.vertical, chosen.vertical);
        }
        select(chosen, select);
    }

    void setColumnSelected(AreaFeature column, boolean selected) {
        column.setSelected(selected);
    }

    void setRowSelected(FeatureLayer node, boolean selected) {
        node.getGraph().setNodeSelected(node.getNode(), selected);
    }

    private void select(Feature feature, boolean selected) {
        // Only selecting clears the other kind. Unselecting leaves it as it is.
        if (selected && !mixedSelection) {
            unselectAll(feature.layer, !feature.vertical, feature.vertical);
        }
        feature.setSelected(selected);
    }

    private static void unselectAll(FeatureLayer table, boolean rows, boolean columns) {
        // The list grows while it is walked, so every descendant of an unselected row or column is
        // unselected too. The index loop allows that growth where an iterator would not.
        List all = new ArrayList();
        if (rows) {
            all.addAll(table.getSelectionTarget().getRows());
        }
        if (columns) {
            all.addAll(table.getSelectionTarget().getColumns());
        }
        for (int i = 0; i < all.size(); i++) {
            Feature f = (Feature) all.get(i);
            f.setSelected(false);
            all.addAll(f.children);
        }
    }

    /**
     * Unselects the rows and columns of a table node that is unselected.
     */
    public void onGraph2DSelectionEvent(SelectionEvent event) {
        // Only node events with a graph count, and only a table node that is now unselected.
        if (event.getElement() instanceof GraphNode && event.getGraph() != null) {
            GraphNode node = (GraphNode) event.getElement();
            Object realizer = HitTestUtil.findNodeOf(event.getGraph(), node);
            if (realizer instanceof FeatureLayer && !((FeatureLayer) realizer).isSelected()) {
                unselectAll((FeatureLayer) realizer, true, true);
            }
        }
    }

    public Cursor getCursor(InputEvent e) {
        seen(e);
        // The editor has no cursor of its own.
        return null;
    }
}
