package app.table;

import static org.junit.Assert.assertEquals;

import java.awt.BorderLayout;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;

import org.junit.Before;
import org.junit.Test;

import app.treemap.GraphNode;

/**
 * the handler passes mouse events over a node on to the component set for it, so the tests press
 * and move over the view and watch the button
 */
public class CanvasHandlerTest {

    private GraphView view;

    private JButton button;

    @Before
    public void setUp() {
        Graph2 graph = new Graph2();
        GraphNode node = graph.createSizedNode(100, 100, 80, 40, "");
        view = new GraphView(graph);
        view.setSize(400, 300);
        // at zoom 2 view and graph coordinates differ, so every point goes through toViewX and
        // toViewY
        view.setZoom(2);
        CanvasHandler handler = new CanvasHandler();
        view.addViewMode(handler);
        JPanel panel = new JPanel(new BorderLayout());
        button = new JButton("ok");
        // EAST puts the button at the panel's right, where graph x 135 falls and x 65 does not
        panel.add(button, BorderLayout.EAST);
        handler.setComponent(graph.getNodeRealizer(node), panel);
    }

    @Test
    public void clickOnAComponentInANodeReachesIt() {
        final List clicks = new ArrayList();
        button.addActionListener(e -> clicks.add(e));

        // the node spans 60..140 by 80..120 in the graph, 120..280 by 160..240 in the view at zoom 2
        int x = view.toViewX(135);
        int y = view.toViewY(100);
        // a press and a release at the same point make one button click
        view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_PRESSED, 1, MouseEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
        view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_RELEASED, 2, 0, x, y, 1, false, MouseEvent.BUTTON1));
        assertEquals(1, clicks.size());
        // a press on the node's left, beside the button, reaches no button
        x = view.toViewX(65);
        view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_PRESSED, 3, MouseEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
        view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_RELEASED, 4, 0, x, y, 1, false, MouseEvent.BUTTON1));
        assertEquals(1, clicks.size());
    }

    @Test
    public void moveOverAComponentInANodeReachesItInItsOwnCoordinates() {
        final List moves = new ArrayList();
        button.addMouseMotionListener(new MouseMotionAdapter() {
            public void mouseMoved(MouseEvent e) {
                moves.add(e.getPoint());
            }
        });
        int y = view.toViewY(100);
        view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_MOVED, 1, 0, view.toViewX(135), y, 0, false, MouseEvent.NOBUTTON));
        // in the panel the point is 135 - 60 = 75 across and 100 - 80 = 20 down; the expected x
        // then takes off the button's own left edge
        assertEquals(1, moves.size());
        // the node's left end is at 60, and the button sits at the right of the node's 80 wide panel
        assertEquals(new Point(75 - button.getX(), 20), moves.get(0));
        view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_MOVED, 2, 0, view.toViewX(65), y, 0, false, MouseEvent.NOBUTTON));
        // a move beside the button is not delivered to it
        assertEquals(1, moves.size());
    }
}
