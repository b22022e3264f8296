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
import com.intellij.openapi.graph.geom.YRectangle;
import com.intellij.openapi.graph.layout.router.polyline.CellEntrance;
import com.intellij.openapi.graph.layout.router.polyline.CellSegmentInfo;
import com.intellij.openapi.graph.layout.router.polyline.EdgeCellInfo;
import com.intellij.openapi.graph.layout.router.polyline.EdgeInfo;
import com.intellij.openapi.graph.layout.router.polyline.EdgeLayoutDescriptor;
import com.intellij.openapi.graph.layout.router.polyline.EdgeRouter;
import com.intellij.openapi.graph.layout.router.polyline.GraphPartition;
import com.intellij.openapi.graph.layout.router.polyline.Grid;
import com.intellij.openapi.graph.layout.router.polyline.PartitionCell;
import com.intellij.openapi.graph.layout.router.polyline.Path;
import com.intellij.openapi.graph.layout.router.polyline.PathSearchContext;
import com.intellij.openapi.graph.layout.router.polyline.PathSearchResult;
import com.intellij.openapi.graph.layout.router.polyline.PenaltySettings;
import com.intellij.openapi.graph.layout.router.polyline.SegmentInfo;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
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
        // The wall spans x 100 to 130 and y -40 to 80, across the straight line from a to b.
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
        // The copy gets 7, and the original's 2 still reads back below, so the two settings
        // objects are separate.
        PenaltySettings copy = penalties.createCopy();
        copy.setBendPenalty(7);
        assertTrue(router.canLayout(graph));
        router.doLayout(graph);

        app.layout.segment.EdgeRouter model =
            (app.layout.segment.EdgeRouter) GraphBase.unwrap(router, app.layout.segment.EdgeRouter.class);
        assertEquals(5, model.getMinimalNodeToEdgeDistance(), 0);
        // The edge-to-edge distance set through the API reads back as the model's preferred gap.
        assertEquals(6, model.getDefaultEdgeLayoutDescriptor().getPreferredGap(), 0);
        // The bend penalty set through the API reads back here as the model's shift penalty.
        assertEquals(2, model.getDefaultEdgeLayoutDescriptor().getPenaltySettings().getShiftPenalty(), 0);
        assertEquals(10, router.getGrid().getSpacing(), 0);
        YList path = graph.getPathList(edge);
        // More than two points, so the route has at least one bend.
        assertTrue(path.size() > 2);
        // The wall shrunk by 0.5 on every side, so that a segment touching its border does not
        // count as crossing it.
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

    /**
     * After a run the partition, the path of the edge through its cells, and the segments of its
     * route read back through the API: the wall's cells lie in the wall and the path enters none,
     * each entrance follows the one before into a neighbouring cell, and the segments and their
     * parts in the cells make up the route the graph got.
     */
    @Test
    public void thePartitionPathAndSegmentsOfARunReadBack() {
        LayoutGraph graph = (LayoutGraph) GraphBase.wrap(new DefaultLayoutGraphModel(), LayoutGraph.class);
        Node a = graph.createNode();
        Node b = graph.createNode();
        Node wall = graph.createNode();
        graph.setLocation(b, 200, 60);
        graph.setLocation(wall, 100, -40);
        graph.setSize(wall, 30, 120);
        Edge edge = graph.createEdge(a, b);
        EdgeRouter router = (EdgeRouter) GraphBase.wrap(new app.layout.segment.EdgeRouter(), EdgeRouter.class);
        router.doLayout(graph);

        GraphPartition partition = router.getPartition();
        List wallCells = cells(partition.getCells(wall));
        assertFalse(wallCells.isEmpty());
        YRectangle wallBox = partition.getObstacle(GraphBase.unwrap(wall, Object.class)).getBounds();
        assertEquals(120, wallBox.getHeight(), 0);
        for (Iterator i = wallCells.iterator(); i.hasNext();) {
            PartitionCell cell = (PartitionCell) i.next();
            assertTrue(cell.getMinX() >= 100 && cell.getMaxX() <= 130 && cell.getMinY() >= -40 && cell.getMaxY() <= 80);
            assertTrue(partition.getNodes(cell).contains(GraphBase.unwrap(wall, Object.class)));
        }

        PathSearchContext context =
            (PathSearchContext) GraphBase.wrap(GraphBase.unwrap(partition, Object.class), PathSearchContext.class);
        PathSearchResult result = context.getPathSearchResult();
        Path path = result.getPath(edge);
        assertEquals(edge, path.getEdge());
        // The path starts in a source cell and ends in a target cell.
        assertTrue(context.isSourceCell(path.getEntrance(0).getCell()));
        assertTrue(context.isTargetCell(path.getEntrance(path.length() - 1).getCell()));
        for (int i = 1; i < path.length(); i++) {
            CellEntrance entrance = path.getEntrance(i);
            assertEquals(path.getEntrance(i - 1), entrance.getPreviousEntrance());
            assertEquals(i, path.positionOf(entrance));
            assertTrue(cells(partition.getNeighbors(entrance.getPreviousEntrance().getCell())).contains(entrance.getCell()));
            assertFalse(wallCells.contains(entrance.getCell()));
            // Costs never decrease along the path.
            assertTrue(entrance.getCosts() >= entrance.getPreviousEntrance().getCosts());
        }

        EdgeInfo info = result.getEdgeInfo(path);
        assertFalse(info.isFixed());
        List route = points(graph.getPathList(edge));
        assertEquals(route, points(info.calculatePathPoints()));
        // n route points give n - 1 segments.
        assertEquals(route.size() - 1, info.segmentCount());
        assertEquals(route.size() - 1, info.calculateLineSegments().length);
        for (int k = 0; k < info.segmentCount(); k++) {
            SegmentInfo segment = info.getSegmentInfo(k);
            Point2D from = (Point2D) route.get(k), to = (Point2D) route.get(k + 1);
            assertEquals(from.getX() == to.getX(), segment.isVertical());
            // A vertical segment is located by its x, a horizontal one by its y.
            assertEquals(segment.isVertical() ? from.getX() : from.getY(), segment.getLocation(), 0);
            assertTrue(segment.cellSegmentInfoCount() > 0);
            for (int c = 0; c < segment.cellSegmentInfoCount(); c++) {
                CellSegmentInfo part = segment.getCellSegmentInfo(c);
                PartitionCell cell = part.getCell();
                assertEquals(segment.getLocation(), part.getLocation(), 0);
                assertTrue(segment.isVertical() ? cell.getMinX() <= part.getLocation() && part.getLocation() <= cell.getMaxX()
                    : cell.getMinY() <= part.getLocation() && part.getLocation() <= cell.getMaxY());
            }
        }
        EdgeCellInfo first = (EdgeCellInfo) GraphBase.wrap(info.getEdgeCellInfos().get(0), EdgeCellInfo.class);
        assertEquals(path.getEntrance(0).getCell(), first.getCell());
        // The first cell is where the path starts, so it has no enter interval.
        assertNull(first.getEnterInterval());
    }

    /**
     * With no computing time the search gives up: the edge keeps its route and its edge info is
     * fixed, without a path.
     */
    @Test
    public void anEdgeWhoseSearchRunsOutOfTimeKeepsItsRoute() {
        LayoutGraph graph = (LayoutGraph) GraphBase.wrap(new DefaultLayoutGraphModel(), LayoutGraph.class);
        Node a = graph.createNode();
        Node b = graph.createNode();
        graph.setLocation(b, 200, 60);
        Edge edge = graph.createEdge(a, b);
        List before = points(graph.getPathList(edge));
        EdgeRouter router = (EdgeRouter) GraphBase.wrap(new app.layout.segment.EdgeRouter(), EdgeRouter.class);
        // A zero duration leaves no computing time for the search.
        router.setMaximumDuration(0);
        router.doLayout(graph);

        assertEquals(before, points(graph.getPathList(edge)));
        PathSearchContext context =
            (PathSearchContext) GraphBase.wrap(GraphBase.unwrap(router.getPartition(), Object.class), PathSearchContext.class);
        assertEquals(0, context.getConfiguration().getRestOfComputingTime());
        assertTrue(context.getPathSearchResult().getEdgeInfo(edge).isFixed());
        assertNull(context.getPathSearchResult().getPath(edge));
    }

    private static List cells(List models) {
        List cells = new ArrayList();
        for (Iterator i = models.iterator(); i.hasNext();) {
            cells.add(GraphBase.wrap(i.next(), PartitionCell.class));
        }
        return cells;
    }

    /**
     * Copies each point into a Point2D.Double, whose equals compares coordinates, so that whole
     * routes can be compared.
     */
    private static List points(YList list) {
        List points = new ArrayList();
        for (YCursor c = list.cursor(); c.ok(); c.next()) {
            YPoint p = (YPoint) GraphBase.wrap(c.current(), YPoint.class);
            points.add(new Point2D.Double(p.getX(), p.getY()));
        }
        return points;
    }
}
