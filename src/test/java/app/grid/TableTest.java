package app.grid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetContext;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.swing.JTextField;

import org.junit.Test;

import app.geom.Margins;
import app.geom.Rect;
import app.graphml.io.GraphmlSerializerSetup;
import app.graph.layout.GraphController;
import app.table.AttributeHolder;
import app.table.EditMode;
import app.table.FontSpec;
import app.table.Graph2;
import app.table.GraphView;
import app.table.Label;
import app.table.NodePainter;
import app.treemap.GraphNode;
import app.treemap.KeyMap;

public class TableTest {

    private static double centerY(Label label) {
        Rect box = label.getAbsoluteBox().getBounds();
        return box.getY() + box.getHeight() / 2;
    }

    /** A table of two rows (80 high) and two columns (100 wide) at the origin. */
    private static FeatureLayer table(Graph2 graph) {
        FeatureLayer table = new FeatureLayer();
        graph.createNodeFromRealizer(table);
        table.getSelectionTarget().appendRow();
        table.getSelectionTarget().addColumn();
        return table;
    }

    @Test
    public void rowAndColumnLabelsFollowTheirRowsAndColumns() {
        FeatureLayer table = table(new Graph2());
        SelectionTarget rows = table.getSelectionTarget();
        assertEquals(200, table.getWidth(), 0);
        assertEquals(160, table.getHeight(), 0);
        LineFeature second = rows.getRow(1);
        Label lane = table.createLabel();
        table.attachLabel(lane, second, true, 0.5);
        table.addLabel(lane);
        lane.setText("lane");
        // Row 1 spans y 80 to 160, so the label at ratio 0.5 of it centers at 120.
        assertEquals(120, centerY(lane), 1e-6);
        // A row label resolves through ColumnStrategy, not RowStrategy; the column header below
        // resolves the other way round.
        assertSame(second, ColumnStrategy.ofItem(lane));
        assertEquals(Arrays.asList(new Object[] {lane}), ColumnStrategy.collectColumnEntries(second));
        assertNull(RowStrategy.ofItem(lane));

        // Inserting a row above pushes row 1 down by 80: the table grows to 240 and the label's
        // center moves from 120 to 200.
        rows.insertRow(0);
        assertEquals(240, table.getHeight(), 0);
        assertEquals(200, centerY(lane), 1e-6);

        Label header = table.createLabel();
        // false places the header outside the table; with ratio 0 its bottom edge sits 3 above the
        // table's top, as asserted below.
        table.attachLabel(header, rows.getColumn(1), false, 0);
        table.addLabel(header);
        header.setText("header");
        Rect box = header.getAbsoluteBox().getBounds();
        // Column 1 spans x 100 to 200, so the header centers at 150.
        assertEquals(150, box.getX() + box.getWidth() / 2, 1e-6);
        assertEquals(-3, box.getY() + box.getHeight(), 1e-6);
        assertSame(rows.getColumn(1), RowStrategy.ofItem(header));

        // a label moved into the first row is bound to it, inside, half way along
        Object value = lane.getPositionFor(lane.getAbsoluteBox().translated(0, -200 + 3));
        // Shifting the box up by 197 moves its center from y 200 to y 3, just inside row 0 (0 to
        // 80).
        assertSame(rows.getRow(0), ColumnStrategy.createFor(table, value));
        assertTrue(AbstractStrategy.isInside(value));
        assertEquals(0.5, ColumnStrategy.getRatio(value), 1e-6);
    }

    @Test
    public void rowsAndColumnsAreFoundAtAPointAndForANode() {
        Graph2 graph = new Graph2();
        GraphController controller = new GraphController(graph);
        // The prototype makes createNode yield a table realizer; the cast below depends on it.
        graph.setNodePrototype(new FeatureLayer());
        GraphNode tableNode = graph.createNode();
        controller.setGroup(tableNode, true);
        FeatureLayer table = (FeatureLayer) graph.getNodeRealizer(tableNode);
        table.getSelectionTarget().appendRow();
        table.getSelectionTarget().addColumn();
        SelectionTarget grid = table.getSelectionTarget();
        // Reset so the nodes created next are plain nodes and not tables.
        graph.setNodePrototype(new AttributeHolder());
        // the node's corner (95, 75) lies in row 0 and column 0, its center in row 1 and column 1
        GraphNode inside = graph.createNodeAt(110, 90);
        // At x 400 this node is right of the 200-wide table and is never made a child of it.
        GraphNode outside = graph.createNodeAt(400, 40);
        controller.setParentNode(new KeyMap(inside), tableNode);

        assertSame(grid.getRow(1), grid.findLineForKey(inside));
        assertSame(grid.getColumn(1), grid.findAreaForKey(inside));
        assertNull(grid.findLineForKey(outside));
        assertSame(grid.getColumn(0), grid.findAreaAt(10, 10));
        // y 500 is below the table's height of 160.
        assertNull(grid.findLineAt(10, 500));

        // Moving to row 0 sets the center to that row's middle, 40, and leaves x at 110.
        grid.setLineForKey(inside, grid.getRow(0));
        assertEquals(40, graph.getNodeCenterY(inside), 0);
        assertEquals(110, graph.getNodeCenterX(inside), 0);

        // Row 1 now has a child row, and getLines reports the child in its place; the test expects
        // such a row to refuse nodes.
        LineFeature lane = grid.getRow(1).appendRow();
        assertEquals(Arrays.asList(new Object[] {grid.getRow(0), lane}), grid.getLines());
        assertSame(lane, grid.findLineAt(10, 100));
        try {
            grid.setLineForKey(inside, grid.getRow(1));
            fail();
        } catch (IllegalArgumentException expected) {
        }

        // The index lists the table as the only area and, as lines, only the node that is neither
        // the table nor inside it.
        TargetIndex index = TargetIndex.create(graph);
        assertEquals(Arrays.asList(new Object[] {grid}), new ArrayList(index.getAreas()));
        assertSame(tableNode, index.keyFor(grid));
        assertEquals(Arrays.asList(new Object[] {outside}), new ArrayList(index.getLines()));
    }

    @Test
    public void aDoubleClickOnARowHeaderSelectsTheTableAndEditsTheRowLabel() {
        Graph2 graph = new Graph2();
        FeatureLayer table = table(graph);
        LineFeature row = table.getSelectionTarget().getRow(1);
        // A left inset of 20 gives row 1 a header strip at x 0 to 20, which the click at x 10
        // hits.
        row.setInsets(new Margins(0, 20, 0, 0));
        GraphView view = new GraphView(graph);
        view.setSize(400, 300);
        EditMode mode = new EditMode();
        view.addViewMode(mode);
        TapSelector selector = new TapSelector();
        mode.addInteractionMode(selector);
        selector.onAttach(view, null, table);
        int x = view.toViewX(10);
        int y = view.toViewY(120);
        // A click count of 2 with button 1 makes this a double click.
        view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_CLICKED, 1, 0, x, y, 2, false, MouseEvent.BUTTON1));

        assertTrue(graph.isNodeSelected(table.getNode()));
        assertEquals(1, ColumnStrategy.collectColumnEntries(row).size());
        // The test takes the last child component of the view to be the label editor.
        JTextField editor = (JTextField) view.getComponent(view.getComponentCount() - 1);
        editor.setText("lane");
        view.commitEdit();
        assertEquals("lane", ((Label) ColumnStrategy.collectColumnEntries(row).iterator().next()).getText());
        // the selector lets go of the table after a selection
        assertNull(selector.node);
    }

    @Test
    public void cellStylesOfATableSurviveAGraphmlRoundTrip() throws Exception {
        Graph2 graph = new Graph2();
        FeatureLayer table = table(graph);
        FontSpec dashed = FontSpec.createLineType(2.5f, 0, 2, 3f, new float[] {4, 2}, 1f);
        // Argument order, as read back below: border stroke, fill, border color, selection stroke,
        // selection color, text color.
        table.setStyleProperty("y.view.tabular.TableNodePainter.ROW_STYLE",
            new StyleData(FontSpec.getLineType(2, FontSpec.DOTTED), Color.red, null, dashed, Color.blue, Color.green));
        GraphmlSerializerSetup setup = new GraphmlSerializerSetup();
        // Writer and reader are registered as a pair; the read side can only restore the style
        // with the reader present.
        setup.addSerializer(new SimpleStyleWriter());
        setup.addDeserializationHandler(new SimpleStyleReader());
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        setup.write(graph, bytes);

        Graph2 copy = new Graph2();
        setup.read(copy, new ByteArrayInputStream(bytes.toByteArray()));
        StyleData style = (StyleData) ((AttributeHolder) copy.getNodeRealizer(copy.firstNode()))
            .getStyleProperty("y.view.tabular.TableNodePainter.ROW_STYLE");
        // assertSame: a predefined line type must come back as the shared instance, not as an
        // equal copy.
        assertSame(FontSpec.getLineType(2, FontSpec.DOTTED), style.getBorderStroke(null));
        assertEquals(Color.red, style.getFillColor(null));
        // A null color is kept as null across the round trip.
        assertNull(style.getBorderColor(null));
        FontSpec line = (FontSpec) style.getSelectionStroke(null);
        assertEquals(FontSpec.CUSTOM, line.getType());
        assertEquals(2.5f, line.getLineWidth(), 0);
        assertEquals(2, line.getLineJoin());
        assertTrue(Arrays.equals(new float[] {4, 2}, line.getDashArray()));
        assertEquals(Color.blue, style.getSelectionColor(null));
        assertEquals(Color.green, style.getTextColor(null));
    }

    @Test
    public void selectionHandlersWriteThroughTheEditorAndLayoutPartsCompareAndSizeColumns() {
        Graph2 graph = new Graph2();
        FeatureLayer table = table(graph);
        SelectionTarget grid = table.getSelectionTarget();
        // Splitting column 1 gives it one inner column, which getChildren reports at the end.
        AreaFeature inner = grid.getColumn(1).addColumn();
        KeyCache editor = new KeyCache();
        ColumnSelectionHandler column = new ColumnSelectionHandler(editor, inner);
        column.setSelected(true);
        assertTrue(inner.isSelected());
        assertSame(table, column.findNode());
        assertFalse(column.isEmptyGroup(grid));
        new RowSelectionHandler(editor, table).setSelected(true);
        assertTrue(graph.isNodeSelected(table.getNode()));

        FeatureLayer small = new FeatureLayer();
        NodeSorter sorter = new NodeSorter();
        TableLayout one = new TableLayout();
        one.columns.add(small.getSelectionTarget().getColumn(0));
        TableLayout two = new TableLayout();
        two.columns.addAll(grid.getColumns());
        NodeSorter.verticalMap(sorter).put(small.getSelectionTarget(), one);
        NodeSorter.verticalMap(sorter).put(grid, two);
        List tables = new ArrayList(Arrays.asList(new Object[] {small.getSelectionTarget(), grid}));
        // Sorting with true puts the grid first, its layout listing more columns than small's
        // single one.
        Collections.sort(tables, new SizeComparator(sorter, true));
        assertSame(grid, tables.get(0));
        GraphNode right = graph.createNodeAt(300, 10);
        GraphNode left = graph.createNodeAt(0, 50);
        GraphNode above = graph.createNodeAt(0, 20);
        List nodes = new ArrayList(Arrays.asList(new Object[] {right, left, above}));
        // Nodes order by x first, then y: above (0, 20), left (0, 50), then right (300, 10)
        // despite its smaller y.
        Collections.sort(nodes, new NodeComparator(sorter, graph));
        assertEquals(Arrays.asList(new Object[] {above, left, right}), nodes);

        LayoutAdapter columns = new LayoutAdapter(table.getFrame(), two);
        // Widening column 0 from 100 to 150 widens the table from 200 to 250.
        columns.setValue(grid.getColumn(0), 150);
        assertEquals(150, columns.getValue(grid.getColumn(0)), 0);
        assertEquals(250, table.getWidth(), 0);
        assertEquals(Arrays.asList(new Object[] {inner}), new ArrayList(columns.getChildren(grid.getColumn(1))));
    }

    @Test
    public void rowsAndColumnsAreInsertedByDragAndDrop() throws Exception {
        Graph2 graph = new Graph2();
        FeatureLayer table = table(graph);
        GraphNode below = graph.createNodeAt(50, 120);
        GraphView view = new GraphView(graph);
        DropTargetContext context = app.table.DropTest.dropContext();
        Point point = new Point(50, 60);

        TableDropTarget rows = new TableDropTarget(view);
        rows.setMaxDepth(1);
        rows.dragEnter(new DropTargetDragEvent(context, point, DnDConstants.ACTION_COPY, DnDConstants.ACTION_COPY));
        rows.dragOver(new DropTargetDragEvent(context, point, DnDConstants.ACTION_COPY, DnDConstants.ACTION_COPY));
        // Dropped at y 60 inside row 0: a row 10 high with a left inset of 10 becomes row 1, so
        // height goes 160 to 170 and width 200 to 210.
        rows.drop(new DropTargetDropEvent(context, point, DnDConstants.ACTION_COPY, DnDConstants.ACTION_COPY));
        SelectionTarget grid = table.getSelectionTarget();
        assertEquals(3, grid.getRowCount());
        LineFeature added = grid.getRow(1);
        assertEquals(10, added.getHeight(), 0);
        assertEquals(10, added.getInsets().left, 0);
        assertEquals(170, table.getHeight(), 0);
        assertEquals(210, table.getWidth(), 0);
        // The node below the new row is pushed down by its 10: center y 120 becomes 130.
        assertEquals(130, graph.getNodeCenterY(below), 0);

        TableDropListener columns = new TableDropListener(view);
        point = new Point(190, 5);
        columns.dragEnter(new DropTargetDragEvent(context, point, DnDConstants.ACTION_COPY, DnDConstants.ACTION_COPY));
        // Dropped near the top of column 1: it gains one child column spanning its full 100 with a
        // top inset of 10, so height goes 170 to 180.
        columns.drop(new DropTargetDropEvent(context, point, DnDConstants.ACTION_COPY, DnDConstants.ACTION_COPY));
        AreaFeature parent = grid.getColumn(1);
        assertEquals(1, parent.getColumnCount());
        assertEquals(100, parent.getColumn(0).getWidth(), 0);
        assertEquals(10, parent.getColumn(0).getInsets().top, 0);
        assertEquals(180, table.getHeight(), 0);
    }

    @Test
    public void aColumnIsDroppedIntoATableWithoutColumns() throws Exception {
        Graph2 graph = new Graph2();
        FeatureLayer table = new FeatureLayer();
        graph.createNodeFromRealizer(table);
        // The test relies on this call leaving the table with no columns; the drop must then
        // produce exactly one.
        table.getSelectionTarget().getColumn(0).apply();
        GraphView view = new GraphView(graph);
        DropTargetContext context = app.table.DropTest.dropContext();
        Point point = new Point(0, 40);
        TableDropListener columns = new TableDropListener(view);
        columns.dragEnter(new DropTargetDragEvent(context, point, DnDConstants.ACTION_COPY, DnDConstants.ACTION_COPY));
        columns.dragOver(new DropTargetDragEvent(context, point, DnDConstants.ACTION_COPY, DnDConstants.ACTION_COPY));
        columns.drop(new DropTargetDropEvent(context, point, DnDConstants.ACTION_COPY, DnDConstants.ACTION_COPY));
        assertEquals(1, table.getSelectionTarget().getColumnCount());
    }

    /** A table painted by the table node painter, white with black lines. */
    private static FeatureLayer pool(Graph2 graph) {
        FeatureLayer table = table(graph);
        Map parts = AttributeHolder.getRegistry().createMap();
        parts.put(NodePainter.class, new TableNodePainter());
        // The configuration goes into the static registry; setConfiguration below resolves it by
        // name, so it must be added first.
        AttributeHolder.getRegistry().addConfiguration("pool", parts);
        table.setConfiguration("pool");
        table.setFillColor(Color.white);
        table.setLineColor(Color.black);
        return table;
    }

    @Test
    public void paintersDrawTheTableWithItsCellStyles() {
        Graph2 graph = new Graph2();
        FeatureLayer table = pool(graph);
        // The 20 raises the height from 160 to 180; the 30 adds a strip right of the rows, probed
        // at (225, 15).
        table.getSelectionTarget().setStyle(new Margins(20, 0, 0, 30));
        table.setLocation(10, 10);
        assertEquals(180, table.getHeight(), 0);

        BufferedImage image = paint(graph);
        // With the table at (10, 10) the top border is on y 10 and the fill starts at y 11; x 110
        // is the line between the columns.
        assertEquals(Color.black.getRGB(), image.getRGB(60, 10));
        assertEquals(Color.white.getRGB(), image.getRGB(60, 11));
        assertEquals(Color.black.getRGB(), image.getRGB(110, 150));
        // the pool's tip, right of the rows
        assertEquals(Color.black.getRGB(), image.getRGB(225, 15));
        table.setSelected(true);
        assertEquals(Color.black.getRGB(), paint(graph).getRGB(60, 11));

        table.setSelected(false);
        table.setStyleProperty("y.view.tabular.TableNodePainter.ROW_STYLE",
            new StyleData(FontSpec.getLineType(3, FontSpec.LINE), Color.red, null, null, null, null));
        table.setStyleProperty("y.view.tabular.TableNodePainter.ROW_SELECTION_STYLE",
            new StyleData(null, null, null, FontSpec.getLineType(3, FontSpec.LINE), Color.green, null));
        table.getSelectionTarget().getRow(0).setSelected(true);
        image = paint(graph);
        assertEquals(Color.green.getRGB(), image.getRGB(60, 11));
        // The table spans y 10 to 190, so y 189 is just inside the bottom edge of the last row.
        assertEquals(Color.red.getRGB(), image.getRGB(60, 189));
    }

    @Test
    public void theTableOutlineFollowsAMoveAndAnAppendedRow() {
        Graph2 graph = new Graph2();
        FeatureLayer table = pool(graph);
        table.setLocation(10, 20);
        // Painting once before the move lets the next paint show an outline left behind at the old
        // place.
        paint(graph);

        table.setLocation(10, 40);
        BufferedImage image = paint(graph);
        assertEquals(Color.black.getRGB(), image.getRGB(60, 40));
        assertEquals(Color.white.getRGB(), image.getRGB(60, 20));
        table.getSelectionTarget().appendRow();
        // the line between the columns reaches into the new row
        assertEquals(Color.black.getRGB(), paint(graph).getRGB(110, 230));
    }

    private static BufferedImage paint(Graph2 graph) {
        // TYPE_INT_RGB starts black; the white fill makes black and white pixels in the tests tell
        // painted from unpainted.
        BufferedImage image = new BufferedImage(300, 250, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.white);
        g.fillRect(0, 0, 300, 250);
        GraphView.paintGraph(g, graph);
        g.dispose();
        return image;
    }
}
