package com.intellij.openapi.graph.impl.layout.router.polyline;

import static org.junit.Assert.*;

import app.geom.DefaultLayoutGraphModel;
import app.layout.segment.RoutingGrid;

import com.intellij.openapi.graph.base.Edge;
import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.base.YCursor;
import com.intellij.openapi.graph.base.YList;
import com.intellij.openapi.graph.geom.YPoint;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.LayoutGraph;
import com.intellij.openapi.graph.layout.router.polyline.EdgeLayoutDescriptor;
import com.intellij.openapi.graph.layout.router.polyline.EdgeRouter;
import com.intellij.openapi.graph.layout.router.polyline.Grid;
import com.intellij.openapi.graph.layout.router.polyline.PenaltySettings;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import org.junit.Test;

public class EdgeRouterAdapterTest {

    /**
     * The router, set up through the API, routes an edge of an API layout graph around a node in
     * its way, with the settings made through the API.
     */
    @Test
    public void theRouterRoutesThroughTheApi() {
        LayoutGraph graph = (LayoutGraph) GraphBase.wrap(new DefaultLayoutGraphModel(), LayoutGraph.class);
        Node a = graph.createNode();
        Node b = graph.createNode();
        Node wall = graph.createNode();
        graph.setLocation(b, 200, 60);
        graph.setLocation(wall, 100, -40);
        graph.setSize(wall, 30, 120);
        Edge edge = graph.createEdge(a, b);

        EdgeRouter router = (EdgeRouter) GraphBase.wrap(new app.layout.segment.EdgeRouter(), EdgeRouter.class);
        router.setMinimalNodeToEdgeDistance(5);
        router.setGrid((Grid) GraphBase.wrap(new RoutingGrid(0, 0, 10), Grid.class));
        EdgeLayoutDescriptor descriptor = router.getDefaultEdgeLayoutDescriptor();
        descriptor.setMinimalEdgeToEdgeDistance(6);
        PenaltySettings penalties = descriptor.getPenaltySettings();
        penalties.setBendPenalty(2);
        PenaltySettings copy = penalties.createCopy();
        copy.setBendPenalty(7);
        assertTrue(router.canLayout(graph));
        router.doLayout(graph);

        app.layout.segment.EdgeRouter model =
            (app.layout.segment.EdgeRouter) GraphBase.unwrap(router, app.layout.segment.EdgeRouter.class);
        assertEquals(5, model.getMinimalNodeToEdgeDistance(), 0);
        assertEquals(6, model.getDefaultEdgeLayoutDescriptor().getPreferredGap(), 0);
        assertEquals(2, model.getDefaultEdgeLayoutDescriptor().getPenaltySettings().getShiftPenalty(), 0);
        assertEquals(10, router.getGrid().getSpacing(), 0);
        YList path = graph.getPathList(edge);
        assertTrue(path.size() > 2);
        Rectangle2D box = new Rectangle2D.Double(100.5, -39.5, 29, 119);
        YPoint previous = null;
        for (YCursor c = path.cursor(); c.ok(); c.next()) {
            YPoint p = (YPoint) GraphBase.wrap(c.current(), YPoint.class);
            if (previous != null) {
                assertFalse(box.intersectsLine(new Line2D.Double(previous.getX(), previous.getY(), p.getX(), p.getY())));
            }
            previous = p;
        }
    }
}
