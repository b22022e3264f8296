package com.intellij.openapi.graph.impl.view.tabular;

import static org.junit.Assert.*;

import app.grid.FeatureLayer;
import app.grid.HitTestUtil;
import app.grid.SelectionTarget;
import app.table.Graph2;
import app.table.NodeList2;
import app.treemap.KeyMap;

import com.intellij.openapi.graph.base.Graph;
import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.base.NodeList;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.view.BendList;
import com.intellij.openapi.graph.view.Graph2D;
import com.intellij.openapi.graph.view.tabular.TableGroupNodeRealizer;
import com.intellij.openapi.graph.view.tabular.TableSupport;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class TableSupportAdapterTest {

    @Test
    public void rowsMovedInsertedAndSizedCarryTheirNodesAlong() {
        Graph2 model = new Graph2();
        FeatureLayer table = new FeatureLayer();
        model.createNodeFromRealizer(table);
        SelectionTarget root = table.getSelectionTarget();
        // Two rows: the node at y 40 lies in the first and the one at y 120 in the second.
        root.appendRow();
        root.addColumn();
        // Nodes created through this wrapper are nodes of model.
        Graph2D graph = (Graph2D) GraphBase.wrap(model, Graph.class);
        Node top = graph.createNode(50, 40);
        Node bottom = graph.createNode(50, 120);
        TableSupport support = (TableSupport) GraphBase.wrap(new HitTestUtil(), TableSupport.class);
        TableGroupNodeRealizer.RowContainer rows = (TableGroupNodeRealizer.RowContainer) GraphBase.wrap(root, TableGroupNodeRealizer.RowContainer.class);

        // the first row goes last: its node moves down, the other one up
        support.setIndex((TableGroupNodeRealizer.Row) GraphBase.wrap(root.getRow(0), TableGroupNodeRealizer.Row.class), 1);
        // As the rows swap, each node shifts by 80, the row height.
        assertEquals(120, graph.getCenterY(top), 1e-9);
        assertEquals(40, graph.getCenterY(bottom), 1e-9);

        // a new first row pushes both down by its height
        TableGroupNodeRealizer.Row added = support.addRow(rows, 0);
        double height = root.getRow(0).getHeight();
        assertEquals(120 + height, graph.getCenterY(top), 1e-9);
        // It returns true because the height changed, and the nodes below move down by the 30
        // added.
        assertTrue(support.setHeight(added, height + 30, false));
        assertEquals(150 + height, graph.getCenterY(top), 1e-9);
        // Setting the same height again changes nothing and returns false.
        assertFalse(support.setHeight(added, height + 30, false));

        List contents = new ArrayList();
        // Both nodes lie in the table's frame.
        support.collectContents((Node) GraphBase.wrap(table.getNode(), Node.class), table.getFrame(), contents);
        assertEquals(2, contents.size());
        // Only the table node is listed to move, and it ends at x 10.
        support.moveContents(graph, (NodeList) GraphBase.wrap(new KeyMap(table.getNode()), NodeList.class),
            (BendList) GraphBase.wrap(new NodeList2(), BendList.class), 10, 0);
        assertEquals(10, table.getX(), 1e-9);
    }
}
