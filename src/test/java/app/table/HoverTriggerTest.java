package app.table;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import javax.swing.SwingUtilities;

import org.junit.Test;

import app.treemap.GraphNode;

public class HoverTriggerTest {

    @Test
    public void aHoverTriggerWithADelayFocusesWhereTheMouseRests() throws Exception {
        Graph2 model = new Graph2();
        GraphNode a = model.createNodeAt(0, 0);
        GraphNode b = model.createNodeAt(200, 0);
        model.createEdge(a, b);
        NeighborhoodBuilder builder = new NeighborhoodBuilder(model, new Graph2());
        // The 30 ms delay lets the move onto b replace the pending focus on a, so a is never
        // focused.
        builder.setTriggerDelay(30);
        AbstractMode hover = builder.createHoverTrigger();
        hover.setView(new GraphView(model));
        // the mouse passes over a and rests on b
        hover.mouseMoved(0, 0);
        hover.mouseMoved(200, 0);
        // Waits up to 5 s for the delayed trigger, then flushes the Swing event queue so its work
        // is finished before the checks.
        for (long end = System.currentTimeMillis() + 5000; builder.getViewNode(b) == null && System.currentTimeMillis() < end;) {
            Thread.sleep(10);
        }
        SwingUtilities.invokeAndWait(() -> { });
        assertTrue(builder.isFocusNode(b));
        assertFalse(builder.isFocusNode(a));
        assertNotNull(builder.getViewNode(b));
    }
}
