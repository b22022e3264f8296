package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import app.treemap.GraphNode;

public class EditModeTest {

    private Graph2 graph;

    private GraphView view;

    private EditMode mode;

    /**
     * every event gets a later time than the one before
     */
    private long when = 1000;

    @Before
    public void setUp() {
        graph = new Graph2();
        view = new GraphView(graph);
        view.setSize(400, 300);
        mode = new EditMode();
        view.addViewMode(mode);
    }

    private void mouse(int id, int x, int y, int modifiers) {
        // only clicks carry a click count of 1; presses, drags and releases carry 0
        view.dispatchEvent(new MouseEvent(view, id, when++, modifiers, x, y, id == MouseEvent.MOUSE_CLICKED ? 1 : 0, false, MouseEvent.BUTTON1));
    }

    /**
     * Hands the key to the view's key listeners, as the focused view would.
     */
    private void key(int id, int code, int modifiers) {
        KeyEvent e = new KeyEvent(view, id, when++, modifiers, code, KeyEvent.CHAR_UNDEFINED);
        KeyListener[] listeners = view.getKeyListeners();
        for (int i = 0; i < listeners.length; i++) {
            if (id == KeyEvent.KEY_PRESSED) {
                listeners[i].keyPressed(e);
            } else {
                listeners[i].keyReleased(e);
            }
        }
    }

    @Test
    public void clickMakesNodeAndDragFromNodeMakesEdge() {
        mouse(MouseEvent.MOUSE_PRESSED, 50, 50, 0);
        mouse(MouseEvent.MOUSE_RELEASED, 50, 50, 0);
        // a click on empty space makes a node where it lands
        mouse(MouseEvent.MOUSE_CLICKED, 50, 50, 0);
        assertEquals(1, graph.nodeCount());
        GraphNode a = graph.firstNode();
        assertEquals(50, graph.getNodeCenterX(a), 1e-9);
        graph.createNodeAt(200, 50);
        // with nothing selected, a press on a starts an edge instead of moving the node
        graph.setAllSelected(false);

        mouse(MouseEvent.MOUSE_PRESSED, 50, 50, 0);
        mouse(MouseEvent.MOUSE_DRAGGED, 120, 50, 0);
        mouse(MouseEvent.MOUSE_DRAGGED, 200, 52, 0);
        // the release lands 2 off b's center and still ends the edge on b; no node is added
        mouse(MouseEvent.MOUSE_RELEASED, 200, 52, 0);
        assertEquals(1, graph.edgeCount());
        assertEquals(a, graph.getEdgeArray()[0].getStartNode());
        assertEquals(2, graph.nodeCount());
    }

    @Test
    public void dragMovesSelectionAlongAnAxisWithShiftAndEscapeCancels() {
        GraphNode a = graph.createNodeAt(50, 50);
        graph.setNodeSelected(a, true);
        mouse(MouseEvent.MOUSE_PRESSED, 50, 50, 0);
        mouse(MouseEvent.MOUSE_DRAGGED, 80, 60, 0);
        // the selected node follows the drag by (30, 10)
        assertEquals(80, graph.getNodeCenterX(a), 1e-9);
        assertEquals(60, graph.getNodeCenterY(a), 1e-9);
        // pressing Shift replays the last drag, now along the x axis only
        key(KeyEvent.KEY_PRESSED, KeyEvent.VK_SHIFT, InputEvent.SHIFT_MASK);
        assertEquals(80, graph.getNodeCenterX(a), 1e-9);
        assertEquals(50, graph.getNodeCenterY(a), 1e-9);
        // Escape ends the mode and puts the node back; the later release does not move it again
        key(KeyEvent.KEY_RELEASED, KeyEvent.VK_ESCAPE, 0);
        assertFalse(mode.isActive());
        assertEquals(50, graph.getNodeCenterX(a), 1e-9);
        mouse(MouseEvent.MOUSE_RELEASED, 80, 60, 0);
        assertEquals(50, graph.getNodeCenterX(a), 1e-9);
    }

    @Test
    public void undoTakesBackAMoveWithTheMouse() {
        // the drag of both selected nodes is taken back by a single undo
        ElementModelHolder undo = new ElementModelHolder(graph);
        GraphNode a = graph.createNodeAt(50, 50);
        GraphNode b = graph.createNodeAt(150, 50);
        graph.setNodeSelected(a, true);
        graph.setNodeSelected(b, true);
        mouse(MouseEvent.MOUSE_PRESSED, 50, 50, 0);
        mouse(MouseEvent.MOUSE_DRAGGED, 80, 60, 0);
        mouse(MouseEvent.MOUSE_RELEASED, 80, 60, 0);
        undo.undo(); // both nodes, one step
        assertEquals(2, graph.nodeCount());
        assertEquals(50, graph.getNodeCenterX(a), 1e-9);
        assertEquals(150, graph.getNodeCenterX(b), 1e-9);
        assertEquals(50, graph.getNodeCenterY(b), 1e-9);
    }

    @Test
    public void dragOnEmptySpaceSelectsTheBox() {
        GraphNode a = graph.createNodeAt(50, 50);
        GraphNode b = graph.createNodeAt(300, 200);
        // the box from (10, 10) to (100, 100) holds a at (50, 50) but not b at (300, 200)
        mouse(MouseEvent.MOUSE_PRESSED, 10, 10, 0);
        mouse(MouseEvent.MOUSE_DRAGGED, 100, 100, 0);
        mouse(MouseEvent.MOUSE_RELEASED, 100, 100, 0);
        assertTrue(graph.isNodeSelected(a));
        assertFalse(graph.isNodeSelected(b));
    }

    @Test
    public void dragPastTheBorderScrollsTheView() {
        GraphNode a = graph.createNodeAt(350, 150);
        graph.setNodeSelected(a, true);
        double centerX = view.getCenter().getX();
        mouse(MouseEvent.MOUSE_PRESSED, 350, 150, 0);
        mouse(MouseEvent.MOUSE_DRAGGED, 430, 150, 0);
        assertEquals(430, graph.getNodeCenterX(a), 1e-9);
        // dragged 30 past the 400 wide view, the scroller's step is that overshoot plus the margin
        assertEquals(430 - 400 + EditMode.SCROLL_MARGIN, mode.scroller.dx);
        // runs one scroller tick at once instead of waiting for its timer
        mode.scroller.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "", when++, 0));
        // the view moves by 40 / 3 and the node keeps under the pointer
        assertEquals(centerX + 40 / 3.0, view.getCenter().getX(), 1e-9);
        assertEquals(430 + 40 / 3.0, graph.getNodeCenterX(a), 1e-9);
        mouse(MouseEvent.MOUSE_RELEASED, 430, 150, 0);
        // releasing leaves the scroller no pending event
        assertEquals(null, mode.scroller.pendingEvent);
    }

    @Test
    public void movedNodeSnapsToTheOthersAndBackToItsVertical() {
        graph.createNodeAt(100, 100);
        GraphNode b = graph.createNodeAt(300, 103);
        graph.setNodeSelected(b, true);
        mode.setSnappingEnabled(true);
        mouse(MouseEvent.MOUSE_PRESSED, 300, 103, 0);
        mouse(MouseEvent.MOUSE_DRAGGED, 250, 101, 0);
        // y 101 is 1 from the first node's y 100 and snaps to it; x 250 has no line near
        assertEquals(250, graph.getNodeCenterX(b), 1e-9);
        assertEquals(100, graph.getNodeCenterY(b), 1e-9);
        assertTrue(mode.getSnapSupport().getFeedback().getBounds().width > 0);
        // at x 297 the node snaps back to its own starting x 300, while y 130 stays free
        mouse(MouseEvent.MOUSE_DRAGGED, 297, 130, 0);
        assertEquals(300, graph.getNodeCenterX(b), 1e-9);
        assertEquals(130, graph.getNodeCenterY(b), 1e-9);
        mouse(MouseEvent.MOUSE_RELEASED, 297, 130, 0);
        // once released, the snap feedback is empty
        assertEquals(0, mode.getSnapSupport().getFeedback().getBounds().width);
    }

    @Test
    public void movedNodeSnapsWhereTwoLinesCrossAndTheCrossingIsMarked() {
        graph.createNodeAt(100, 200);
        graph.createNodeAt(300, 100);
        GraphNode c = graph.createNodeAt(250, 250);
        graph.setNodeSelected(c, true);
        mode.setSnappingEnabled(true);
        mouse(MouseEvent.MOUSE_PRESSED, 250, 250, 0);
        // x 103 snaps to the first node's 100 and y 98 to the second node's 100, so the node lands
        // on the crossing
        mouse(MouseEvent.MOUSE_DRAGGED, 103, 98, 0);
        assertEquals(100, graph.getNodeCenterX(c), 1e-9);
        assertEquals(100, graph.getNodeCenterY(c), 1e-9);
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(400, 300, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        mode.getSnapSupport().getFeedback().paint(g);
        g.dispose();
        // the mark at the crossing, off both lines
        assertEquals(java.awt.Color.red.getRGB(), image.getRGB(102, 102));
        // at x 140 only the y line holds and no crossing is marked: the unfilled image stays black
        // there
        mouse(MouseEvent.MOUSE_DRAGGED, 140, 98, 0);
        image = new java.awt.image.BufferedImage(400, 300, java.awt.image.BufferedImage.TYPE_INT_RGB);
        g = image.createGraphics();
        mode.getSnapSupport().getFeedback().paint(g);
        g.dispose();
        assertEquals(0, image.getRGB(142, 102) & 0xffffff);
        mouse(MouseEvent.MOUSE_RELEASED, 140, 98, 0);
    }

    @Test
    public void clickGoesFirstToAnInteractionModeThatTakesIt() {
        final List taken = new ArrayList();
        // this mode takes only double clicks
        mode.addInteractionMode(new InteractionMode() {
            public boolean acceptsEvent(app.table.InputEvent event) {
                return event.getClickCount() == 2;
            }

            public void applySelection(app.table.InputEvent event) {
                taken.add(new double[] {event.getX(), event.getY()});
            }

            public java.awt.Cursor getCursor(app.table.InputEvent event) {
                return java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.HAND_CURSOR);
            }
        });
        // at zoom 2 the view point (40, 60) reaches the mode as (20, 30)
        view.setZoom(2);
        view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_CLICKED, when++, 0, 40, 60, 2, false, MouseEvent.BUTTON1));
        assertEquals(1, taken.size());
        assertEquals(20, ((double[]) taken.get(0))[0], 1e-9);
        // the double click went to the mode, so no node was made
        assertEquals(0, graph.nodeCount());
        // a single click is refused by the mode and falls through to node creation
        mouse(MouseEvent.MOUSE_CLICKED, 40, 60, 0);
        assertEquals(1, graph.nodeCount());
        // the mode's cursor shows on a plain move, though the mode takes only double clicks
        mouse(MouseEvent.MOUSE_MOVED, 10, 10, 0);
        assertEquals(java.awt.Cursor.HAND_CURSOR, view.getCursor().getType());
    }
}
