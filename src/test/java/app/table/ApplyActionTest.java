package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;

import org.junit.Test;

import app.layout.hierarchic.LayeredLayouter;
import app.treemap.GraphNode;

public class ApplyActionTest {

    @Test
    public void runsTheLayouterOnTheViewsGraphAndCanBeUndone() {
        // All three nodes start on one point; only the layout can put them in the order a, b, c
        // from top to bottom.
        Graph2 graph = new Graph2();
        GraphNode a = graph.createNodeAt(0, 0);
        GraphNode b = graph.createNodeAt(0, 0);
        GraphNode c = graph.createNodeAt(0, 0);
        graph.createEdge(a, b);
        graph.createEdge(b, c);
        // The undo holder is attached before the action runs, so that it records the layout's
        // changes.
        ElementModelHolder undo = new ElementModelHolder(graph);
        GraphView view = new GraphView(graph);
        ApplyAction action = new ApplyAction(view);
        action.putValue(StateBinder.LAYOUTER, new LayeredLayouter());

        action.actionPerformed(new ActionEvent(view, 0, null));
        assertTrue(graph.getNodeCenterY(a) < graph.getNodeCenterY(b));
        assertTrue(graph.getNodeCenterY(b) < graph.getNodeCenterY(c));

        for (int i = 0; i < 5; i++) {
            undo.undo();
        }
        // Undoing brings the nodes back to the centre y of 0 they were created with.
        assertEquals(0, graph.getNodeCenterY(a), 0);
        assertEquals(0, graph.getNodeCenterY(c), 0);
    }
}
