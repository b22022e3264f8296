package com.intellij.openapi.graph.impl.view.tabular;

import static org.junit.Assert.*;

import app.geom.Margins;
import app.grid.FeatureLayer;
import app.grid.HitTestUtil;
import app.grid.KeyCache;
import app.grid.LineFeature;
import app.grid.RowColumnMover;
import app.grid.RowColumnSizer;
import app.grid.SelectionTarget;
import app.table.Graph2;
import app.table.GraphView;
import app.table.InputEvent;
import app.treemap.GraphNode;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.view.Graph2DView;
import com.intellij.openapi.graph.view.HitInfo;
import com.intellij.openapi.graph.view.Mouse2DEvent;
import com.intellij.openapi.graph.view.MouseInputEditorProvider;
import com.intellij.openapi.graph.view.MouseInputEditor;
import com.intellij.openapi.graph.view.tabular.TableOrderEditor;
import com.intellij.openapi.graph.view.tabular.TableSelectionEditor;
import com.intellij.openapi.graph.view.tabular.TableSizeEditor;
import java.awt.event.MouseEvent;
import org.junit.Before;
import org.junit.Test;

public class TableEditorsAdapterTest {

    private Graph2 graph;

    private GraphView view;

    private SelectionTarget rows;

    private GraphNode inFirstRow;

    private GraphNode inSecondRow;

    /**
     * A table of two rows, 80 high with headers 20 wide, below the headers, 20 high, of two columns,
     * 100 wide: the rows start at 20 and 100, the columns at 20 and 120.
     */
    @Before
    public void table() {
        graph = new Graph2();
        FeatureLayer table = new FeatureLayer();
        graph.createNodeFromRealizer(table);
        rows = table.getSelectionTarget();
        rows.appendRow();
        rows.addColumn();
        for (int i = 0; i < 2; i++) {
            rows.getRow(i).setInsets(new Margins(0, 20, 0, 0));
            rows.getColumn(i).setInsets(new Margins(20, 0, 0, 0));
        }
        // Going by the layout above, y 40 lies in row 0 (20 to 100) and y 120 in row 1 (100 to
        // 180), both in column 1 at x 150.
        inFirstRow = graph.createNodeAt(150, 40);
        inSecondRow = graph.createNodeAt(150, 120);
        view = new GraphView(graph);
    }

    private Mouse2DEvent event(int id, double x, double y, int modifiers) {
        // The AWT position stays at 0,0; the editors get the world position through x and y.
        MouseEvent mouse = new MouseEvent(view, id, 0, modifiers, 0, 0, 1, false, MouseEvent.BUTTON1);
        return (Mouse2DEvent) GraphBase.wrap(new InputEvent(view, mouse, x, y), Mouse2DEvent.class);
    }

    @Test
    public void aRowDraggedByItsHeaderTakesThePlaceOfTheRowItIsDroppedOn() {
        RowColumnMover mover = new RowColumnMover();
        TableOrderEditor editor = (TableOrderEditor) GraphBase.wrap(mover, TableOrderEditor.class);
        MouseInputEditor input = (MouseInputEditor) GraphBase.wrap(mover, MouseInputEditor.class);
        int[] changes = new int[1];
        input.addChangeListener(e -> changes[0]++);
        // 150,40 is a node in the table body, not a header, so the mover does not start.
        assertFalse(editor.startsEditing(event(MouseEvent.MOUSE_PRESSED, 150, 40, 0)));
        LineFeature first = rows.getRow(0);
        // x 10 falls in the 20 wide row header and y 60 in row 0.
        assertTrue(editor.startsEditing(event(MouseEvent.MOUSE_PRESSED, 10, 60, 0)));
        assertTrue(input.isEditing());
        // Dropped at y 140, inside row 1, so row 0 moves to index 1.
        editor.mouse2DEventHappened(event(MouseEvent.MOUSE_RELEASED, 10, 140, 0));
        assertFalse(input.isEditing());
        // Both the start and the end of the drag are reported.
        assertEquals(2, changes[0]);
        assertSame(first, rows.getRow(1));
        // Each node moves with its row by the 80 row height: 40 goes to 120 and 120 goes to 40.
        assertEquals(120, graph.getNodeCenterY(inFirstRow), 1e-9);
        assertEquals(40, graph.getNodeCenterY(inSecondRow), 1e-9);
    }

    @Test
    public void headerClicksSelectRowsOrColumnsButNotBothUnlessMixed() {
        TableSelectionEditor editor = (TableSelectionEditor) GraphBase.wrap(new KeyCache(), TableSelectionEditor.class);
        // y 140 in the row header picks row 1.
        Mouse2DEvent onRow = event(MouseEvent.MOUSE_CLICKED, 10, 140, 0);
        assertTrue(editor.startsEditing(onRow));
        editor.mouse2DEventHappened(onRow);
        assertTrue(rows.getRow(1).isSelected());
        // y 10 is the column header and x 150 is column 1; rows and columns may not mix yet, so
        // even with Ctrl row 1 is dropped.
        editor.mouse2DEventHappened(event(MouseEvent.MOUSE_CLICKED, 150, 10, MouseEvent.CTRL_DOWN_MASK));
        assertTrue(rows.getColumn(1).isSelected());
        assertFalse(rows.getRow(1).isSelected());
        editor.setMixedSelectionEnabled(true);
        // With mixed selection on, Ctrl on row 0's header keeps column 1.
        editor.mouse2DEventHappened(event(MouseEvent.MOUSE_CLICKED, 10, 60, MouseEvent.CTRL_DOWN_MASK));
        assertTrue(rows.getColumn(1).isSelected() && rows.getRow(0).isSelected());
        // A plain click in the body (row 1, column 0) hits no header and clears both.
        editor.mouse2DEventHappened(event(MouseEvent.MOUSE_CLICKED, 60, 140, 0));
        assertFalse(rows.getColumn(1).isSelected() || rows.getRow(0).isSelected());
    }

    @Test
    public void aDraggedBorderResizesItsRowAndMovesTheNodesBelow() {
        TableSizeEditor editor = (TableSizeEditor) GraphBase.wrap(new RowColumnSizer(), TableSizeEditor.class);
        // y 101 is just below the border between rows 0 and 1 at 100.
        assertTrue(editor.startsEditing(event(MouseEvent.MOUSE_PRESSED, 150, 101, 0)));
        editor.mouse2DEventHappened(event(MouseEvent.MOUSE_DRAGGED, 150, 115, 0));
        // The final release at 121 moves the border 20 down: row 0 grows from 80 to 100, the node
        // in row 1 shifts from 120 to 140, and the node in row 0 stays put.
        editor.mouse2DEventHappened(event(MouseEvent.MOUSE_RELEASED, 150, 121, 0));
        assertEquals(100, rows.getRow(0).getHeight(), 1e-9);
        assertEquals(140, graph.getNodeCenterY(inSecondRow), 1e-9);
        assertEquals(40, graph.getNodeCenterY(inFirstRow), 1e-9);
    }

    @Test
    public void theTableNodeOffersTheEditorThatCanStartAtAPoint() {
        MouseInputEditorProvider provider = (MouseInputEditorProvider) GraphBase.wrap(
            graph.getNodeRealizer(graph.firstNode()).getParentNode(), MouseInputEditorProvider.class);
        Graph2DView shown = (Graph2DView) GraphBase.wrap(view, Graph2DView.class);
        // One hit, taken at 10,60, serves all three queries, so the editor returned depends on the
        // coordinates passed.
        HitInfo hit = (HitInfo) GraphBase.wrap(HitTestUtil.hitTest(view, 10, 60), HitInfo.class);
        assertTrue(GraphBase.unwrap(provider.findMouseInputEditor(shown, 10, 60, hit), Object.class) instanceof RowColumnMover);
        assertTrue(GraphBase.unwrap(provider.findMouseInputEditor(shown, 150, 101, hit), Object.class) instanceof RowColumnSizer);
        // 150,60 lies inside row 0, away from headers and borders, so no editor is offered.
        assertNull(provider.findMouseInputEditor(shown, 150, 60, hit));
    }
}
