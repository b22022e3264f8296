package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import app.treemap.GraphNode;

public class GraphViewTest {

    @Test
    public void viewShowsItsGraphAtZoomAndViewPoint() {
        Graph2 graph = new Graph2();
        GraphNode node = graph.createSizedNode(150, 100, 40, 40, "n");
        graph.getNodeRealizer(node).setFillColor(Color.green);
        GraphView view = new GraphView(graph);
        // A 200 x 100 view around a 40 x 40 node; fitContent keeps zoom 1 and centers on the node
        // at x = 150.
        view.setSize(200, 100);
        assertSame(view, graph.getActiveHandle());
        final List changes = new ArrayList();
        view.addPropertyChangeListener(e -> changes.add(e.getPropertyName()));

        view.fitContent();
        assertEquals(1, view.getZoom(), 1e-9);
        assertEquals(150, view.getCenter().getX(), 1);
        view.setZoom(2);
        view.setCenter(150, 100);
        // At zoom 2 with center 150,100, view pixel 100,50 is the view's middle and so maps to the
        // center itself.
        assertEquals(150, view.toWorldX(100), 1e-9);
        assertEquals(100, view.toWorldY(50), 1e-9);
        // Zoom and center changes fire "Zoom" and "ViewPoint" property events.
        assertTrue(changes.contains("Zoom") && changes.contains("ViewPoint"));

        BufferedImage image = new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        view.paint(g);
        g.dispose();
        // the node of side 40 shows with side 80 around the view's center
        assertEquals(Color.green.getRGB(), image.getRGB(100, 50));
        // The node spans 60..140 by 10..90 in view pixels, so 65,20 lies inside and 10,10 outside.
        assertEquals(Color.green.getRGB(), image.getRGB(65, 20));
        assertEquals(Color.white.getRGB(), image.getRGB(10, 10));
    }

    @Test
    public void labelEditsAreCommitted() {
        Graph2 graph = new Graph2();
        GraphNode node = graph.createLabeledNodeAt(0, 0, "old");
        GraphView view = new GraphView(graph);
        // The final true asks for a one-line JTextField editor; false below gives a JTextArea.
        view.showLabel(graph.getNodeRealizer(node).getLabel(), 0, 0, null, true);
        assertTrue(view.isEditing());
        ((javax.swing.JTextField) view.getComponent(0)).setText("new");
        view.commitEdit();
        assertEquals("new", graph.getNodeText(node));
        assertTrue(!view.isEditing());

        view.showLabel(graph.getNodeRealizer(node).getLabel(), 0, 0, null, false);
        javax.swing.JTextArea area = (javax.swing.JTextArea) view.getComponent(0);
        int height = area.getHeight();
        area.setText("two\nlines");
        area.setCaretPosition(area.getText().length());
        // The text area grows as a second line is typed.
        assertTrue(area.getHeight() > height);
        view.commitEdit();
        assertEquals("two\nlines", graph.getNodeText(node));
    }

    @Test
    public void viewRepaintsWhenANodeBecomesAGroup() {
        Graph2 graph = new Graph2();
        GraphNode node = graph.createNodeAt(0, 0);
        app.graph.layout.GraphController hierarchy = new app.graph.layout.GraphController(graph);
        final int[] repaints = new int[1];
        new GraphView(graph) {
            public void updateView() {
                repaints[0]++;
            }
        };
        // Counted after construction, so only the repaint caused by setGroup is checked.
        int before = repaints[0];
        hierarchy.setGroup(node, true);
        assertEquals(before + 1, repaints[0]);
    }

    @Test
    public void aPopupMenuHasTheViewRecordTheMouseUntilItCloses() {
        GraphView view = new GraphView();
        int listeners = view.getMouseListeners().length;
        int motionListeners = view.getMouseMotionListeners().length;
        javax.swing.JPopupMenu first = new javax.swing.JPopupMenu();
        javax.swing.JPopupMenu second = new javax.swing.JPopupMenu();
        java.awt.event.MouseEvent open = new java.awt.event.MouseEvent(view, java.awt.event.MouseEvent.MOUSE_PRESSED, 1, 0, 10, 10, 1, true);
        // Both popups record into the same view, but only one mouse listener is added.
        view.recordWhileShown(first, open);
        view.recordWhileShown(second, open);
        assertSame(open, view.getLastMouseEvent());
        assertEquals(listeners + 1, view.getMouseListeners().length);
        java.awt.event.MouseEvent moved = new java.awt.event.MouseEvent(view, java.awt.event.MouseEvent.MOUSE_MOVED, 2, 0, 20, 30, 0, false);
        view.dispatchEvent(moved);
        assertSame(moved, view.getLastMouseEvent());

        // the second popup added nothing, so its closing leaves the recorder to the first
        close(second);
        assertEquals(listeners + 1, view.getMouseListeners().length);
        close(first);
        // Closing the last popup removes the listener, and later moves are no longer recorded.
        assertEquals(listeners, view.getMouseListeners().length);
        assertEquals(motionListeners, view.getMouseMotionListeners().length);
        view.dispatchEvent(new java.awt.event.MouseEvent(view, java.awt.event.MouseEvent.MOUSE_MOVED, 3, 0, 50, 50, 0, false));
        assertSame(moved, view.getLastMouseEvent());
    }

    /**
     * Closes a popup without showing it, by sending popupMenuWillBecomeInvisible to its listeners
     * directly.
     */
    private static void close(javax.swing.JPopupMenu popup) {
        javax.swing.event.PopupMenuListener[] listeners = popup.getPopupMenuListeners();
        for (int i = 0; i < listeners.length; i++) {
            listeners[i].popupMenuWillBecomeInvisible(new javax.swing.event.PopupMenuEvent(popup));
        }
    }
}
