package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;

import org.junit.Test;

import app.treemap.GraphNode;
import app.treemap.TreeEntry;

public class UndoTest {

    @Test
    public void undoAndRedoWalkTheHistoryOfChanges() {
        Graph2 graph = new Graph2();
        // The holder records changes only from its creation on, so it must exist before the nodes
        // are made.
        ElementModelHolder undo = new ElementModelHolder(graph);
        javax.swing.Action redo = undo.createRedoAction();
        GraphNode a = graph.createNodeAt(0, 0);
        GraphNode b = graph.createNodeAt(100, 0);
        TreeEntry e = graph.createEdge(a, b);
        graph.removeEdge(e);
        assertEquals(0, graph.edgeCount());

        undo.undo(); // the removal
        assertEquals(1, graph.edgeCount());
        assertSame(a, e.getStartNode());
        undo.undo(); // the edge
        assertEquals(0, graph.edgeCount());
        undo.undo(); // node b
        assertEquals(1, graph.nodeCount());
        assertTrue(undo.canRedo());
        assertTrue(redo.isEnabled());

        // Redo brings node b back; the edge and its removal are still ahead, so redo stays
        // enabled.
        redo.actionPerformed(null);
        assertEquals(2, graph.nodeCount());
        assertTrue(redo.isEnabled());
        // The edge is back but its removal is still undone.
        undo.redo();
        assertEquals(1, graph.edgeCount());

        // a change of realizers goes back through the backup the graph hands over
        graph.getNodeRealizer(a).setFillColor(Color.red);
        // Firing the change while the fill is red makes red the state undo goes back to; blue, set
        // after, is what redo returns.
        graph.fireNodesChanged(new app.treemap.KeyMap(a).nodes());
        graph.getNodeRealizer(a).setFillColor(Color.blue);
        undo.undo();
        assertEquals(Color.red, graph.getNodeRealizer(a).getFillColor());
        undo.redo();
        assertEquals(Color.blue, graph.getNodeRealizer(a).getFillColor());
    }

    @Test
    public void removedNodeComesBackWithItsEdge() {
        Graph2 graph = new Graph2();
        ElementModelHolder undo = new ElementModelHolder(graph);
        GraphNode a = graph.createNodeAt(0, 0);
        GraphNode b = graph.createNodeAt(100, 0);
        TreeEntry e = graph.createEdge(a, b);
        graph.setNodeSelected(b, true);
        graph.deleteSelection();

        undo.undo(); // node b and its edge, one batch
        assertEquals(2, graph.nodeCount());
        // Undo restores the same edge object, still ending at b.
        assertSame(e, graph.firstEdge());
        assertSame(b, e.getEndNode());
        undo.redo();
        assertEquals(1, graph.nodeCount());
        assertEquals(0, graph.edgeCount());
        // Node creation was recorded too, so undoing everything leaves the graph empty.
        while (undo.canUndo()) {
            undo.undo();
        }
        assertEquals(0, graph.nodeCount());
    }

    @Test
    public void reversedAndReconnectedEdgeGoesBack() {
        Graph2 graph = new Graph2();
        GraphNode a = graph.createNodeAt(0, 0);
        GraphNode b = graph.createNodeAt(100, 0);
        GraphNode c = graph.createNodeAt(200, 0);
        TreeEntry e = graph.createEdge(a, b);
        // Created after the setup, the holder sees only the two reconnects, which is why nothing
        // is left after two undos.
        ElementModelHolder undo = new ElementModelHolder(graph);
        // The first reconnect reverses e to run from b to a, the second moves its end to c.
        graph.reconnectEdge(e, b, a);
        graph.reconnectEdge(e, b, c);

        undo.undo();
        assertSame(a, e.getEndNode());
        undo.undo();
        assertSame(a, e.getStartNode());
        assertSame(b, e.getEndNode());
        assertFalse(undo.canUndo());
        undo.redo();
        undo.redo();
        assertSame(b, e.getStartNode());
        assertSame(c, e.getEndNode());
    }

    @Test
    public void unlinkAndToggleCommandsAreTheirOwnInverse() {
        Graph2 graph = new Graph2();
        GraphNode a = graph.createNodeAt(0, 0);
        GraphNode b = graph.createNodeAt(100, 0);
        TreeEntry e = graph.createEdge(a, b);
        UnlinkCommand reverse = new UnlinkCommand(graph, e);
        // Redo reverses e and undo reverses it back.
        reverse.redo();
        assertSame(b, e.getStartNode());
        reverse.undo();
        assertSame(a, e.getStartNode());

        ToggleCommand added = new ToggleCommand(graph, e, false, new app.table.support.ToggleSupport(graph));
        // Made with false for an edge already in the graph, the command's undo removes it and its
        // redo puts it back.
        added.undo();
        assertEquals(0, graph.edgeCount());
        added.redo();
        assertEquals(1, graph.edgeCount());
        // The edge put back by redo belongs to a graph again.
        assertFalse(e.getOwner() == null);
    }
}
