package app.table;

import static org.junit.Assert.assertEquals;

import java.awt.BorderLayout;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;

import org.junit.Test;

import app.treemap.GraphNode;

public class CanvasHandlerTest {

    @Test
    public void clickOnAComponentInANodeReachesIt() {
        Graph2 graph = new Graph2();
        GraphNode node = graph.createSizedNode(100, 100, 80, 40, "");
        GraphView view = new GraphView(graph);
        view.setSize(400, 300);
        view.setZoom(2);
        CanvasHandler handler = new CanvasHandler();
        view.addViewMode(handler);
        JPanel panel = new JPanel(new BorderLayout());
        JButton button = new JButton("ok");
        panel.add(button, BorderLayout.EAST);
        final List clicks = new ArrayList();
        button.addActionListener(e -> clicks.add(e));
        handler.setComponent(graph.getNodeRealizer(node), panel);

        // the node spans 60..140 by 80..120 in the graph, 120..280 by 160..240 in the view at zoom 2
        int x = view.toViewX(135);
        int y = view.toViewY(100);
        view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_PRESSED, 1, MouseEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
        view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_RELEASED, 2, 0, x, y, 1, false, MouseEvent.BUTTON1));
        assertEquals(1, clicks.size());
        // a press on the node's left, beside the button, reaches no button
        x = view.toViewX(65);
        view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_PRESSED, 3, MouseEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
        view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_RELEASED, 4, 0, x, y, 1, false, MouseEvent.BUTTON1));
        assertEquals(1, clicks.size());
    }
}
