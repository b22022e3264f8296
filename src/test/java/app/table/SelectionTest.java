package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import app.treemap.GraphNode;
import app.treemap.TreeEntry;

public class SelectionTest {

    @Test
    public void selectionChangesReachListeners() {
        Graph2 graph = new Graph2();
        GraphNode a = graph.createNodeAt(0, 0);
        GraphNode b = graph.createNodeAt(100, 0);
        TreeEntry e = graph.createEdge(a, b);
        BendImpl bend = graph.getEdgeRealizer(e).appendBend(50, 50);
        StyleSpec port = new StyleSpec(5, 0);
        graph.getNodeRealizer(a).addPort(port);
        // Each selection change the graph reports is collected here, in order.
        final List events = new ArrayList();
        graph.addSelectionListener(new SelectionListener() {
            public void onGraph2DSelectionEvent(SelectionEvent event) {
                events.add(event);
            }
        });

        graph.setNodeSelected(a, true);
        graph.setEdgeSelected(e, true);
        graph.setBendSelected(bend, true);
        graph.setItemSelected(graph.getNodeRealizer(b).getLabel(), true);
        graph.setPortSelected(port, true);
        // Selecting an already selected node changes nothing and must fire no event, which keeps
        // the count at 5.
        graph.setNodeSelected(a, true); // no change, no event

        // One event per change, in call order, each telling its kind of element.
        assertEquals(5, events.size());
        assertTrue(((SelectionEvent) events.get(0)).isNodeEvent());
        assertSame(a, ((SelectionEvent) events.get(0)).getElement());
        assertTrue(((SelectionEvent) events.get(1)).isEdgeEvent());
        assertTrue(((SelectionEvent) events.get(2)).isBendEvent());
        assertTrue(((SelectionEvent) events.get(3)).isLabelEvent());
        assertTrue(((SelectionEvent) events.get(4)).isPortEvent());
        assertEquals(1, graph.getSelectedNodes().getSize());
        assertEquals(1, graph.getSelectedEdges().getSize());
        assertEquals(1, graph.getSelectedBends().getSize());
        assertEquals(1, graph.getSelectedLabels().getSize());
        assertFalse(graph.canRemoveSelection());

        graph.setBoundsOf(-50, -50, 100, 100);
        assertTrue(graph.isNodeSelected(a));
        assertFalse(graph.isNodeSelected(b));
    }

    @Test
    public void deleteSelectionRemovesSelectedParts() {
        Graph2 graph = new Graph2();
        GraphNode a = graph.createNodeAt(0, 0);
        GraphNode b = graph.createNodeAt(100, 0);
        GraphNode c = graph.createNodeAt(200, 0);
        TreeEntry ab = graph.createEdge(a, b);
        TreeEntry bc = graph.createEdge(b, c);
        // Only the first bend is selected; the unselected one at x 60 must survive as bend 0.
        graph.setBendSelected(graph.getEdgeRealizer(ab).appendBend(50, 50), true);
        graph.getEdgeRealizer(ab).appendBend(60, 50);
        graph.setNodeSelected(c, true);

        graph.deleteSelection();
        // Deleting c also removes bc, its edge, so two nodes and only ab remain.
        assertEquals(2, graph.nodeCount());
        assertEquals(1, graph.edgeCount());
        assertEquals(1, graph.getEdgeRealizer(ab).bendCount());
        assertEquals(60, graph.getEdgeRealizer(ab).getBend(0).getX(), 0);
        assertTrue(graph.canRemoveSelection());
    }

    @Test
    public void selectAllTakesTheKindOfItemThatIsSelected() {
        Graph2 graph = new Graph2();
        GraphNode a = graph.createNodeAt(0, 0);
        GraphNode b = graph.createNodeAt(100, 0);
        TreeEntry e = graph.createEdge(a, b);
        BendImpl bend = graph.getEdgeRealizer(e).appendBend(50, 50);
        GraphView view = new GraphView(graph);
        javax.swing.Action selectAll = view.getActionMap().get(ActionFactory.SELECT_ALL);

        // With nothing selected, select all takes nodes and bends but leaves edges alone.
        selectAll.actionPerformed(new java.awt.event.ActionEvent(view, 0, null));
        assertTrue(graph.isNodeSelected(a) && graph.isNodeSelected(b) && graph.isBendSelected(bend));
        assertFalse(graph.isEdgeSelected(e));

        graph.setNodeSelected(a, false);
        graph.setEdgeSelected(e, true);
        // Once an edge is selected, select all takes edges and drops the selected node b and the
        // bend.
        selectAll.actionPerformed(new java.awt.event.ActionEvent(view, 0, null));
        assertTrue(graph.isEdgeSelected(e));
        assertFalse(graph.isNodeSelected(b) || graph.isBendSelected(bend));
    }

    @Test
    public void deleteSelectionActionRemovesSelectedItemsAndEdgesAtSelectedPorts() {
        Graph2 graph = new Graph2();
        GraphNode a = graph.createNodeAt(0, 0);
        GraphNode b = graph.createNodeAt(100, 0);
        GraphNode c = graph.createNodeAt(200, 0);
        TreeEntry ab = graph.createEdge(a, b);
        TreeEntry bc = graph.createEdge(b, c);
        TreeEntry ca = graph.createEdge(c, a);
        graph.setBendSelected(graph.getEdgeRealizer(ab).appendBend(50, 50), true);
        EdgeModel label = graph.getEdgeRealizer(ab).createLabel();
        graph.getEdgeRealizer(ab).addLabel(label);
        graph.setItemSelected(label, true);
        StyleSpec port = new StyleSpec(5, 0);
        graph.getNodeRealizer(b).addPort(port);
        // bc starts at the port on b, so removing the selected port also removes bc.
        StyleSpec.setSourcePort(port, graph.getEdgeRealizer(bc));
        graph.setPortSelected(port, true);
        graph.setNodeSelected(c, true);
        GraphView view = new GraphView(graph);

        // The action deletes the bend, the label and the port, and with c its edge ca; only ab
        // stays.
        view.getActionMap().get(ActionFactory.SELECTION).actionPerformed(new java.awt.event.ActionEvent(view, 0, null));
        assertEquals(2, graph.nodeCount());
        assertEquals(1, graph.edgeCount());
        assertSame(ab, graph.getEdgeArray()[0]);
        assertEquals(0, graph.getEdgeRealizer(ab).bendCount());
        assertEquals(0, graph.getEdgeRealizer(ab).labelCount());
        assertEquals(0, graph.getNodeRealizer(b).portCount());
    }

    @Test
    public void deleteSelectionInAHierarchyVisitsEveryNode() {
        Graph2 graph = new Graph2();
        app.graph.layout.GraphController hierarchy = new app.graph.layout.GraphController(graph);
        GraphNode group = graph.createNodeAt(0, 0);
        GraphNode child = graph.createNodeAt(10, 10);
        GraphNode other = graph.createNodeAt(100, 0);
        hierarchy.setParentNode(child, group);
        Label label = graph.getNodeRealizer(other).getLabel();
        graph.setItemSelected(label, true);
        // The child sits in group; hierarchy-aware deletion removes it and the label on other,
        // while group stays in the graph.
        graph.setNodeSelected(child, true);
        SelectionAction2 delete = new SelectionAction2();
        delete.setHierarchyAware(true);

        delete.select(new GraphView(graph));
        assertEquals(2, graph.nodeCount());
        assertSame(graph, group.getGraph());
        assertEquals(0, graph.getNodeRealizer(other).labelCount());
    }

    @Test
    public void aSelectionControllerHandsABurstOfChangesOnOnce() throws Exception {
        Graph2 graph = new Graph2();
        GraphNode a = graph.createNodeAt(0, 0);
        GraphNode b = graph.createNodeAt(100, 0);
        final List taken = new ArrayList();
        // The target is handed selection changes after a delay of 20; its commit ends each handing
        // on.
        SelectionController controller = new SelectionController(graph, new SelectionController.Target(1) {
            public boolean isEditable() {
                return false;
            }
            public void beginNodes() {
                taken.clear();
            }
            public void beginEdges() {
            }
            public void addNode(Object node) {
                taken.add(node);
            }
            public void addEdge(Object edge) {
            }
            public void commit() {
                taken.add("commit");
            }
        }, 20);
        graph.setNodeSelected(a, true);
        graph.setNodeSelected(b, true);
        graph.createEdge(a, b);
        graph.setEdgeSelected(graph.getEdgeArray()[0], true);
        waitForTheTimer(controller);
        // With two nodes and an edge selected, the burst hands nothing to the target.
        assertEquals(0, taken.size());

        graph.setNodeSelected(b, false);
        waitForTheTimer(controller);
        // After b is dropped, the target gets a and then commit, once for the whole burst.
        assertEquals(java.util.Arrays.asList(new Object[] {a, "commit"}), taken);
    }

    /**
     * Poll every 10 ms, at most 500 times, until nothing is pending, then wait out the event queue
     * so work posted by the timer has run.
     */
    private static void waitForTheTimer(SelectionController controller) throws Exception {
        for (int i = 0; i < 500 && SelectionController.pending(controller) != null; i++) {
            Thread.sleep(10);
        }
        javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
            }
        });
    }
}
