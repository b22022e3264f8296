package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.util.Map;

import org.junit.Test;

import app.treemap.GraphNode;

public class EdgeStylesTest {

    /**
     * the nodes sit at (0, 0) and (200, 0), so a straight path runs along y 0
     */
    private static Label2 connect(Label2 realizer) {
        Graph2 graph = new Graph2();
        GraphNode a = graph.createNodeAt(0, 0);
        GraphNode b = graph.createNodeAt(200, 0);
        graph.createEdge(a, b, realizer);
        return realizer;
    }

    @Test
    public void customEdgeLaysOutItsPathByItsConfiguration() {
        RouterRegistry registry = CustomPath.getRegistry();
        Map parts = registry.createDefaultHandlers();
        // a path that runs down, across and up again, clipped as the default one
        parts.put(PathCalculator.class, new PathCalculator() {
            public byte calculate(Label2 realizer, NodeList2 bends, GeneralPath path, Point2D sourceOut, Point2D targetOut) {
                GeneralPath raw = new GeneralPath();
                raw.moveTo(0, 0);
                raw.lineTo(0, 100);
                raw.lineTo(200, 100);
                raw.lineTo(200, 0);
                return CurveUtil.clipPath(realizer, raw, path, sourceOut, targetOut);
            }
        });
        // the name must be registered before setConfiguration accepts it
        registry.register("detour", parts);
        CustomPath edge = (CustomPath) connect(new CustomPath());
        // the default path is still straight along y 0
        assertTrue(edge.contains(100, 0));
        edge.setConfiguration("detour");
        assertEquals("detour", edge.getConfiguration());
        assertTrue(edge.contains(100, 100));
        assertFalse(edge.contains(100, 0));
        // y 15 is where the down leg leaves the border of the source node at (0, 0)
        assertEquals(15, edge.getSourceIntersection().getY(), 1e-6);
        assertSame(parts.get(PathCalculator.class), registry.lookup("detour", PathCalculator.class));
        // an unknown name throws and leaves the configuration as it was; reaching the next line
        // fails the test
        try {
            edge.setConfiguration("unknown");
            assertTrue(false);
        } catch (IllegalArgumentException expected) {
            assertEquals("detour", edge.getConfiguration());
        }
        // a copy carries the configuration name
        CustomPath copy = (CustomPath) edge.createCopy();
        assertEquals("detour", copy.getConfiguration());
    }

    @Test
    public void curvedEdgesBendAwayFromTheLine() {
        ArcPath arc = (ArcPath) connect(new ArcPath());
        arc.setArcType(ArcPath.FIXED_HEIGHT);
        arc.setArcHeight(30);
        // a fixed arc height of 30 puts the curve's middle at y -30, off the line
        assertTrue(arc.contains(100, -30));
        assertFalse(arc.contains(100, 0));

        Label2 bezier = new BezierPath();
        bezier.appendBend(100, 80);
        connect(bezier);
        // pulled toward the bend at y 80, the curve crosses x 100 at y 40
        assertTrue(bezier.contains(100, 40));
        assertFalse(bezier.contains(100, 0));

        QuadCurvePath quad = new QuadCurvePath();
        quad.appendBend(100, 80);
        connect(quad);
        // full straightness lays the curve on the line despite its bend
        quad.setStraightness(1);
        assertTrue(quad.contains(100, 0));
    }

    @Test
    public void curveTakesANewBendInTheSegmentHit() {
        CurvePath curve = new CurvePath();
        connect(curve);
        // on the straight edge a hit adds exactly one bend
        curve.addPointAt(100, 0);
        assertEquals(1, curve.bendCount());
        curve.removeBend(curve.getBend(0));
        curve.appendBend(60, 60);
        curve.appendBend(140, 60);
        int y = 40;
        // steps down from y 40 until hitSegment at x 100 stops returning 0
        while (y < 100 && curve.hitSegment(100, y) == 0) {
            y++;
        }
        // with bends at (60, 60) and (140, 60), x 100 lies on the span between them, reported as 2
        assertEquals(2, curve.hitSegment(100, y));
        curve.addPointAt(100, y);
        // the new bend goes between the two, at index 1
        assertEquals(100, curve.getBend(1).getX(), 0);
        y = 20;
        while (y < 100 && curve.hitSegment(175, y) == 0) {
            y++;
        }
        curve.addPointAt(175, y);
        // x 175 lies past (140, 60) toward the target, so its bend comes last, at index 3
        assertEquals(175, curve.getBend(3).getX(), 0);
    }
}
