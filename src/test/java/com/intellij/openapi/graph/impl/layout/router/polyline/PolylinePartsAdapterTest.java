package com.intellij.openapi.graph.impl.layout.router.polyline;

import static org.junit.Assert.*;

import app.geom.DefaultLayoutGraphModel;
import app.geom.PointD;
import app.geom.Rect;
import app.layout.segment.Cell;
import app.layout.segment.DecompositionListener;
import app.layout.segment.ObstacleDecomposition;
import app.layout.segment.PolylineStage;
import app.layout.segment.SegmentObstacle;
import app.treemap.GraphNode;
import app.treemap.LinkedMap;
import app.treemap.TreeEntry;

import com.intellij.openapi.graph.geom.YRectangle;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.LayoutGraph;
import com.intellij.openapi.graph.layout.router.polyline.DynamicDecomposition;
import com.intellij.openapi.graph.layout.router.polyline.DynamicObstacleDecomposition;
import com.intellij.openapi.graph.layout.router.polyline.Obstacle;
import com.intellij.openapi.graph.layout.router.polyline.PartitionCell;
import com.intellij.openapi.graph.layout.router.polyline.PolylineLayoutStage;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import org.junit.Test;

public class PolylinePartsAdapterTest {

    /**
     * The decomposition cuts its bounds into cells that tile them, each covered by every obstacle
     * that overlaps it, and its listeners hear of each cell made, cut and finished.
     */
    @Test
    public void theObstacleDecompositionTilesItsBoundsAlongTheObstacles() {
        ObstacleDecomposition model = new ObstacleDecomposition();
        DynamicObstacleDecomposition decomposition =
            (DynamicObstacleDecomposition) GraphBase.wrap(model, DynamicObstacleDecomposition.class);
        final List created = new ArrayList();
        final List finished = new ArrayList();
        DecompositionListener listener = new DecompositionListener() {
            public void cellCreated(Cell cell) {
                created.add(cell);
            }

            // The decomposition must report every part before the cut that produced it, and must
            // never cut a cell it has already finalized.
            public void cellSubdivided(Cell cell, List parts) {
                assertTrue(created.containsAll(parts));
                assertFalse(finished.contains(cell));
            }

            public void cellFinalized(Cell cell) {
                finished.add(cell);
            }
        };
        decomposition.addDynamicDecompositionListener(
            (DynamicDecomposition.Listener) GraphBase.wrap(listener, DynamicDecomposition.Listener.class));
        // Rect takes x, y, width and height, so a spans 0..40 and b spans 20..60; the two overlap
        // in the square 20..40.
        SegmentObstacle a = new SegmentObstacle(new Rect(0, 0, 40, 40), "a");
        SegmentObstacle b = new SegmentObstacle(new Rect(20, 20, 40, 40), "b");
        decomposition.init(Arrays.asList(new Object[]{a, b}),
            (YRectangle) GraphBase.wrap(new Rect(-10, -10, 100, 100), YRectangle.class));

        List cells = decomposition.getCells((YRectangle) GraphBase.wrap(new Rect(-10, -10, 100, 100), YRectangle.class));
        // Every cell handed out has been finalized, and none was finalized twice.
        assertEquals(finished.size(), cells.size());
        List coveredByA = new ArrayList();
        double area = 0;
        for (Iterator i = cells.iterator(); i.hasNext();) {
            Cell cell = (Cell) i.next();
            area += cell.width() * cell.height();
            List obstacles = decomposition.getObstacles((PartitionCell) GraphBase.wrap(cell, PartitionCell.class));
            for (Iterator o = Arrays.asList(new SegmentObstacle[]{a, b}).iterator(); o.hasNext();) {
                SegmentObstacle obstacle = (SegmentObstacle) o.next();
                // An obstacle is listed for a cell exactly when its bounds meet the cell.
                assertEquals(obstacle.bounds().intersects(cell.getBounds()), obstacles.contains(obstacle));
                // A listed obstacle holds the whole cell, so no cell straddles an obstacle's
                // border.
                assertTrue(!obstacles.contains(obstacle) || obstacle.bounds().contains(cell.getBounds()));
            }
            if (obstacles.contains(a)) {
                coveredByA.add(cell);
            }
        }
        // The bounds start at -10 and are 100 wide and 100 high, so the cell areas must add up to
        // 10000.
        assertEquals(100 * 100, area, 1e-9);
        // List equality checks order as well, so the cells of a come in the same order as in the
        // full list.
        assertEquals(coveredByA, decomposition.getCells((Obstacle) GraphBase.wrap(a, Obstacle.class)));
    }

    /**
     * The polyline stage cuts both corners of an orthogonal route; the corner beside another node
     * gets a shorter diagonal that keeps the minimal distance from it. An edge outside the sphere
     * of action keeps its corners.
     */
    @Test
    public void thePolylineStageCutsCornersAwayFromNodes() {
        DefaultLayoutGraphModel g = new DefaultLayoutGraphModel();
        GraphNode s = g.createNode();
        GraphNode t = g.createNode();
        GraphNode near = g.createNode();
        // The location of s is left at its default. Node t sits at 200,200 and near covers 70..90
        // by 30..50. The bend at 100,15 lies 10 to the right of near's corner at 90,30 and 15
        // above it.
        g.setSize(s, 30, 30);
        g.setSize(t, 30, 30);
        g.setLocation(t, 200, 200);
        g.setLocation(near, 70, 30);
        g.setSize(near, 20, 20);
        TreeEntry e = g.createEdge(s, t);
        g.setPoints(e, new LinkedMap(Arrays.asList(new PointD[]{new PointD(100, 15), new PointD(100, 215)})));
        PolylineLayoutStage stage = (PolylineLayoutStage) GraphBase.wrap(new PolylineStage(), PolylineLayoutStage.class);
        LayoutGraph graph = (LayoutGraph) GraphBase.wrap(g, LayoutGraph.class);

        // Nothing here selects e, so the stage leaves its route alone: two ends and two bends make
        // four points.
        stage.setSphereOfAction(app.layout.segment.EdgeRouter.ROUTE_SELECTED_EDGES);
        stage.doLayout(graph);
        assertEquals(4, g.getRoute(e).size());

        stage.setSphereOfAction(app.layout.segment.EdgeRouter.ROUTE_ALL_EDGES);
        // The 10 here is the clearance checked against near's corner at the end of this test.
        stage.setMinimalNodeToEdgeDistance(10);
        assertTrue(stage.canLayout(graph));
        stage.doLayout(graph);
        List route = g.getRoute(e);
        // Each of the two bends becomes a pair of points, so four points become six.
        assertEquals(6, route.size());
        // a-b is the diagonal across the first corner and c-d the one across the second.
        PointD a = (PointD) route.get(1), b = (PointD) route.get(2), c = (PointD) route.get(3), d = (PointD) route.get(4);
        double first = Math.hypot(b.x - a.x, b.y - a.y);
        double second = Math.hypot(d.x - c.x, d.y - c.y);
        assertTrue(first > 0 && first < second);
        // Since first is below second, this bound holds for both diagonals.
        assertTrue(second <= stage.getPreferredPolylineSegmentLength() + 1e-9);
        assertFalse(new Rectangle2D.Double(70, 30, 20, 20).intersectsLine(a.x, a.y, b.x, b.y));
        // 90,30 is the corner of near closest to the first bend.
        assertTrue(Line2D.ptSegDist(a.x, a.y, b.x, b.y, 90, 30) >= 10);
    }
}
