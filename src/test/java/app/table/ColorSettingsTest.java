package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import app.anim.Animation;
import app.treemap.GraphNode;
import app.treemap.TreeEntry;

import org.junit.Test;

public class ColorSettingsTest {

    private static void run(Animation animation, double... rates) {
        animation.prepare();
        for (int i = 0; i < rates.length; i++) {
            animation.apply(rates[i]);
        }
        animation.finish();
    }

    @Test
    public void anEdgeTakesTheRouteOfAnotherAndARetractedEdgeIsRemoved() {
        Graph2 graph = new Graph2();
        GraphNode a = graph.createNodeAt(0, 0);
        TreeEntry bent = graph.createEdge(a, graph.createNodeAt(100, 0));
        graph.getEdgeRealizer(bent).appendBend(50, 80);
        graph.getEdgeRealizer(bent).appendBend(80, 80);
        TreeEntry straight = graph.createEdge(a, graph.createNodeAt(100, 0));
        ColorSettings factory = new ColorSettings(new GraphView(graph));

        Label2 moving = graph.getEdgeRealizer(straight);
        run(factory.traverseEdge(moving, graph.getEdgeRealizer(bent), null, 0), 0.5);
        assertEquals(2, moving.bendCount());
        assertEquals(80, moving.getBend(1).getY(), 1e-9);

        run(factory.retract(moving, StructuralChange.REMOVE, 0), 0.5);
        assertEquals(1, graph.edgeCount());
        run(factory.fadeOut(graph.getEdgeRealizer(bent), null, 0), 0.5);
        assertFalse(graph.getEdgeRealizer(bent).isVisible());
    }

    @Test
    public void aZoomAppliesItsChangeWhenItEnds() {
        Graph2 graph = new Graph2();
        graph.createNodeAt(0, 0);
        ColorSettings factory = new ColorSettings(new GraphView(graph));
        run(factory.zoom(2, (g, element) -> g.createNodeAt(10, 10), 0), 0.5);
        assertEquals(2, graph.nodeCount());
    }
}
