package app.grid;

import app.table.GraphView;
import app.table.HitInfo2;
import app.table.InputEditor;
import app.table.NodeLabel2;

/**
 * Offers the editors of a table node: the size editor at a border, else the order editor at a
 * header, which a drag moves, else the selection editor.
 */
public class TableEditorProvider implements NodeLabel2 {

    /**
     * Tried in this order and the first editor that accepts the point wins, so at a border the
     * sizer beats the mover.
     */
    private final TableEditor[] editors = {new RowColumnSizer(), new RowColumnMover(), new KeyCache()};

    public InputEditor findMouseInputEditor(GraphView view, double x, double y, HitInfo2 hit) {
        for (int i = 0; i < editors.length; i++) {
            editors[i].view = view;
            if (editors[i].isValidStartPosition(x, y)) {
                return editors[i];
            }
        }
        // Null when no editor accepts the point.
        return null;
    }
}
