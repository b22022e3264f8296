package com.intellij.openapi.graph.impl.layout;

import static org.junit.Assert.*;

import app.geom.BundleDescriptor;
import app.geom.CurveFittingLayoutStageModel;
import app.geom.DefaultLayoutGraphModel;
import app.geom.DirectionModel;
import app.geom.EdgeReversalStageModel;
import app.geom.FixNodeLayoutStageModel;
import app.geom.GraphLayoutModel;
import app.geom.HandleNaNCoordinatesModel;
import app.geom.IntersectionCalculatorModel;
import app.geom.KeepStrongPortConstraintsModel;
import app.geom.LayoutGraphWriterDelegate;
import app.geom.LayoutMultiplexerDelegate;
import app.geom.MutablePath;
import app.geom.NodeLayoutModel;
import app.geom.StripLayout;
import app.geom.radial.RadialSettings;
import app.layout.EdgeKeys;
import app.layout.PortSpec;
import app.layout.hierarchic.LayeredLayouter;

import com.intellij.openapi.graph.base.Edge;
import com.intellij.openapi.graph.base.EdgeMap;
import com.intellij.openapi.graph.base.Graph;
import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.base.NodeMap;
import com.intellij.openapi.graph.geom.YPoint;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.CurveFittingLayoutStage;
import com.intellij.openapi.graph.layout.DefaultGraphLayout;
import com.intellij.openapi.graph.layout.DefaultLayoutGraph;
import com.intellij.openapi.graph.layout.Direction;
import com.intellij.openapi.graph.layout.EdgeBundleDescriptor;
import com.intellij.openapi.graph.layout.EdgeBundling;
import com.intellij.openapi.graph.layout.EdgeLayout;
import com.intellij.openapi.graph.layout.EdgeReversalStage;
import com.intellij.openapi.graph.layout.FixNodeLayoutStage;
import com.intellij.openapi.graph.layout.HandleNaNCoordinatesStage;
import com.intellij.openapi.graph.layout.IntersectionCalculator;
import com.intellij.openapi.graph.layout.KeepStrongPortConstraintsStage;
import com.intellij.openapi.graph.layout.LayoutGraph;
import com.intellij.openapi.graph.layout.LayoutGraphCopyFactory;
import com.intellij.openapi.graph.layout.LayoutGraphWriter;
import com.intellij.openapi.graph.layout.LayoutMultiplexer;
import com.intellij.openapi.graph.layout.Layouter;
import com.intellij.openapi.graph.layout.NodeLayout;
import java.io.StringWriter;
import org.junit.Test;

public class LayoutStagesAdapterTest {

    /**
     * A chain a -> b -> c of 30 by 20 nodes, placed apart.
     */
    private static DefaultLayoutGraph chain() {
        DefaultLayoutGraph graph = (DefaultLayoutGraph) GraphBase.wrap(new DefaultLayoutGraphModel(), LayoutGraph.class);
        Node previous = null;
        for (int i = 0; i < 3; i++) {
            Node node = graph.createNode();
            graph.setSize(node, 30, 20);
            // Nodes lie at (0, 0), (100, 50) and (200, 100). Their centres (15, 10), (115, 60) and
            // (215, 110) drive the numbers below.
            graph.setLocation(node, 100 * i, 50 * i);
            if (previous != null) {
                graph.createEdge(previous, node);
            }
            previous = node;
        }
        return graph;
    }

    private static Object wrap(Object model, Class type) {
        return GraphBase.wrap(model, type);
    }

    @Test
    public void theEdgeReversalStageTurnsMarkedEdgesWithTheirRoutes() {
        DefaultLayoutGraph graph = chain();
        Edge edge = graph.getEdgeArray()[0];
        Node source = edge.source();
        graph.getLayout(edge).addPoint(5, 6);
        graph.getLayout(edge).addPoint(7, 8);
        EdgeMap marks = graph.createEdgeMap();
        // Only edges the map marks true are reversed. The stage reads the map under
        // REVERSE_EDGES_KEY.
        marks.setBool(edge, true);
        graph.addDataProvider(EdgeReversalStageModel.REVERSE_EDGES_KEY, marks);
        EdgeReversalStage stage = (EdgeReversalStage) wrap(new EdgeReversalStageModel(), Layouter.class);
        // This is read before the run, because the old source point must become the new target
        // point.
        YPoint start = graph.getSourcePointAbs(edge);
        stage.doLayout(graph);
        assertEquals(source, edge.target());
        // Bends are reversed along with the edge, so (7, 8) comes first.
        assertEquals(7, graph.getLayout(edge).getPoint(0).getX(), 0);
        assertEquals(start.getX(), graph.getTargetPointAbs(edge).getX(), 0);
    }

    @Test
    public void theFixNodeStageKeepsTheFixedCornerWhileTheCoreMovesEverything() {
        DefaultLayoutGraph graph = chain();
        Node fixed = graph.getNodeArray()[2];
        NodeMap marks = graph.createNodeMap();
        marks.setBool(fixed, true);
        graph.addDataProvider(FixNodeLayoutStageModel.FIXED_NODE_KEY, marks);
        FixNodeLayoutStage stage = (FixNodeLayoutStage) wrap(new FixNodeLayoutStageModel(), Layouter.class);
        // With the lower-right policy, the corner (200 + 30, 100 + 20) = (230, 120) stays put
        // whatever the core does.
        stage.setFixPointPolicy(FixNodeLayoutStageModel.FIX_POINT_POLICY_LOWER_RIGHT);
        stage.setCoreLayouter((Layouter) wrap(new StripLayout(), Layouter.class));
        stage.doLayout(graph);
        assertEquals(230, graph.getX(fixed) + graph.getWidth(fixed), 1e-9);
        assertEquals(120, graph.getY(fixed) + graph.getHeight(fixed), 1e-9);
        // the others moved with the core's layout
        assertTrue(graph.getX(graph.firstNode()) != 0 || graph.getY(graph.firstNode()) != 0);
    }

    @Test
    public void nanCoordinatesAreReplacedBeforeTheCoreRuns() {
        DefaultLayoutGraph graph = chain();
        // Only x is NaN, and y 10 has to survive untouched.
        graph.setLocation(graph.firstNode(), Double.NaN, 10);
        graph.getLayout(graph.getEdgeArray()[0]).addPoint(Double.NaN, 1);
        graph.getLayout(graph.getEdgeArray()[0]).addPoint(3, 4);
        HandleNaNCoordinatesStage stage = (HandleNaNCoordinatesStage) wrap(new HandleNaNCoordinatesModel(), Layouter.class);
        stage.doLayout(graph);
        // The NaN x becomes 0, and the bend with a NaN coordinate is dropped, which leaves one of
        // the two.
        assertEquals(0, graph.getX(graph.firstNode()), 0);
        assertEquals(10, graph.getY(graph.firstNode()), 0);
        assertEquals(1, graph.getLayout(graph.getEdgeArray()[0]).pointCount());
    }

    @Test
    public void strongPortsSurviveTheCoreAndCalculatedOnesCanStayAsBends() {
        // The loop runs twice, first with keep false and then true. The break after the true pass
        // ends it.
        for (boolean keep = false; ; keep = true) {
            DefaultLayoutGraph graph = chain();
            Edge edge = graph.getEdgeArray()[0];
            // The source point sits (15, 3) from the source centre on a strong east port, so the
            // stage must restore it after the core resets the paths.
            graph.setSourcePointRel(edge, (YPoint) wrap(new app.geom.PointD(15, 3), YPoint.class));
            EdgeMap ports = graph.createEdgeMap();
            ports.set(edge, PortSpec.create(PortSpec.EAST, true));
            graph.addDataProvider(EdgeKeys.SOURCE_PORT_KEY, ports);
            KeepStrongPortConstraintsStage stage = (KeepStrongPortConstraintsStage) wrap(new KeepStrongPortConstraintsModel(), Layouter.class);
            stage.setKeepCalculatedPortsEnabled(keep);
            // a core that joins the node centres
            stage.setCoreLayouter((Layouter) wrap(new app.geom.Layouter() {
                public boolean canLayout(app.geom.LayoutGraphModel g) {
                    return true;
                }

                public void doLayout(app.geom.LayoutGraphModel g) {
                    app.layout.LayoutUtil.resetPaths(g);
                }
            }, Layouter.class));
            stage.doLayout(graph);
            assertEquals(15, graph.getSourcePointRel(edge).getX(), 0);
            assertEquals(3, graph.getSourcePointRel(edge).getY(), 0);
            // Without keep the route is straight. With it, one bend stays, level with the source
            // centre.
            assertEquals(keep ? 1 : 0, graph.getLayout(edge).pointCount());
            if (keep) {
                assertEquals(graph.getCenterY(edge.source()), graph.getLayout(edge).getPoint(0).getY(), 0);
            }
            if (keep) {
                break;
            }
        }
    }

    @Test
    public void theMultiplexerRunsTheLayouterItsNodesName() {
        DefaultLayoutGraph graph = chain();
        NodeMap layouters = graph.createNodeMap();
        // Only the third node names a layouter, yet the asserts on the first node show it laid out
        // the whole graph.
        layouters.set(graph.getNodeArray()[2], new LayeredLayouter());
        graph.addDataProvider(LayoutMultiplexerDelegate.LAYOUTER_KEY, layouters);
        LayoutMultiplexer multiplexer = (LayoutMultiplexer) wrap(new LayoutMultiplexerDelegate(), Layouter.class);
        multiplexer.doLayout(graph);
        // laid out in layers: the three nodes one above the other
        assertEquals(graph.getCenterX(graph.firstNode()), graph.getCenterX(graph.getNodeArray()[2]), 1e-9);
        assertTrue(graph.getY(graph.getNodeArray()[2]) > graph.getY(graph.firstNode()));
    }

    @Test
    public void curveFittingGivesControlPointsWithinTheMaximumError() {
        DefaultLayoutGraph graph = chain();
        Edge edge = graph.getEdgeArray()[0];
        // One bend at (115, 10), level with the source centre (15, 10).
        graph.getLayout(edge).addPoint(115, 10);
        CurveFittingLayoutStage stage = (CurveFittingLayoutStage) wrap(new CurveFittingLayoutStageModel(), Layouter.class);
        stage.setMaximumError(1);
        // The first control point lies a quarter of the way from the source point to the bend.
        // From the centre that is 15 + 0.25 * 100 = 40.
        stage.setStraightControlPointRatio(0.25);
        stage.doLayout(graph);
        EdgeLayout path = graph.getLayout(edge);
        // two control points, the bend, two control points
        assertEquals(5, path.pointCount());
        assertEquals(115, path.getPoint(2).getX(), 0);
        YPoint source = graph.getSourcePointAbs(edge);
        assertEquals(source.getX() + 0.25 * (115 - source.getX()), path.getPoint(0).getX(), 1e-9);
        // the second control point leans towards the next segment by no more than the error
        double distance = Math.abs(path.getPoint(1).getY() - 10);
        assertTrue(distance > 0 && distance <= 1 + 1e-9);
    }

    @Test
    public void theWriterListsNodesAndRoutes() throws Exception {
        DefaultLayoutGraph graph = chain();
        LayoutGraphWriter writer = (LayoutGraphWriter) wrap(new LayoutGraphWriterDelegate(
            (DefaultLayoutGraphModel) GraphBase.unwrap(graph, Object.class)), LayoutGraphWriter.class);
        StringWriter out = new StringWriter();
        writer.write(out);
        // \R matches any line break, so the count does not depend on the platform separator.
        String[] lines = out.toString().split("\\R");
        // There is no header: three node lines come first, then two edge lines, each running from
        // source centre to target centre.
        assertEquals(5, lines.length);
        assertEquals("node 1 100.0 50.0 30.0 20.0", lines[1]);
        assertEquals("edge 0 1 15.0 10.0 115.0 60.0", lines[3]);
    }

    @Test
    public void directionsTurnAndIntersectionsLieOnTheBox() {
        Direction up = (Direction) wrap(DirectionModel.UP, Direction.class);
        assertEquals(1, up.getTurnCW().getDirection());
        assertEquals(3, up.getTurnCCW().getDirection());
        assertTrue(up.getMirror().isVertical() && up.getTurnCW().isHorizontal());
        assertEquals("DOWN", up.getMirror().toString());

        IntersectionCalculator calculator = (IntersectionCalculator) wrap(new IntersectionCalculatorModel(), IntersectionCalculator.class);
        NodeLayout box = (NodeLayout) wrap(new NodeLayoutModel(0, 0, 40, 20), NodeLayout.class);
        // Offsets and the result are relative to the box centre (20, 10). The diagonal from the
        // centre meets the lower side 10 down and 10 across.
        YPoint p = calculator.calculateIntersectionPoint(box, 0, 0, 2, 2);
        assertEquals(10, p.getX(), 1e-9);
        assertEquals(10, p.getY(), 1e-9);
        // Starting 30 right of the centre, past the half-width 20, and heading further right never
        // meets the box, so the result is null.
        assertNull(calculator.calculateIntersectionPoint(box, 30, 0, 1, 0));
    }

    @Test
    public void aDefaultGraphLayoutHoldsLayoutsAndTheirBox() {
        DefaultGraphLayout layout = (DefaultGraphLayout) wrap(new GraphLayoutModel(), DefaultGraphLayout.class);
        Object node = "n";
        layout.setNodeLayout(node, (NodeLayout) wrap(new NodeLayoutModel(10, 20, 30, 40), NodeLayout.class));
        MutablePath path = new MutablePath();
        path.addPoint(-5, 100);
        layout.setEdgeLayout("e", (EdgeLayout) wrap(path, EdgeLayout.class));
        assertEquals(30, layout.getNodeLayout(node).getWidth(), 0);
        assertEquals(1, layout.getEdgeLayout("e").pointCount());
        // The box spans the node (x 10 to 40, y 20 to 60) and the bend (-5, 100), giving x -5 to
        // 40 and y 20 to 100.
        assertEquals(new java.awt.Rectangle(-5, 20, 45, 80), layout.getBoundingBox());
    }

    @Test
    public void bundledEdgesFollowTheDescriptor() {
        DefaultLayoutGraphModel model = new DefaultLayoutGraphModel();
        app.treemap.GraphNode[] n = new app.treemap.GraphNode[5];
        for (int i = 0; i < n.length; i++) {
            n[i] = model.createNode();
            model.setSize(n[i], 10, 10);
        }
        model.createEdge(n[0], n[1]);
        model.createEdge(n[0], n[2]);
        model.createEdge(n[1], n[3]);
        model.createEdge(n[2], n[4]);
        // there and back join the same two nodes in opposite directions, so only the direction
        // setting can tell them apart.
        app.treemap.TreeEntry there = model.createEdge(n[3], n[4]);
        app.treemap.TreeEntry back = model.createEdge(n[4], n[3]);
        RadialSettings radial = new RadialSettings();
        EdgeBundling bundling = (EdgeBundling) wrap(radial.getBundleConfiguration(), EdgeBundling.class);
        bundling.setDefaultBundleDescriptor((EdgeBundleDescriptor) wrap(new BundleDescriptor(), EdgeBundleDescriptor.class));
        EdgeBundleDescriptor descriptor = bundling.getDefaultBundleDescriptor();
        descriptor.setBundled(true);
        bundling.setBundlingStrength(1);
        radial.doLayout(model);
        // both go through the centre of the tree, on top of each other
        assertEquals(model.getPoints(there).get(1), model.getPoints(back).get(1));
        // Once direction is considered, opposite edges no longer share a bundle.
        descriptor.setDirectionConsiderationEnabled(true);
        radial.doLayout(model);
        app.geom.PointD a = (app.geom.PointD) model.getPoints(there).get(1);
        app.geom.PointD b = (app.geom.PointD) model.getPoints(back).get(1);
        assertEquals(6, Math.hypot(a.x - b.x, a.y - b.y), 1e-9);
        descriptor.setBezierFittingEnabled(true);
        radial.doLayout(model);
        // four Bezier segments: two control points each and the three bends between
        assertEquals(11, model.getPoints(there).size());
    }

    @Test
    public void theCopyFactoryCopiesNodesAndEdgesWithTheirLayouts() {
        DefaultLayoutGraph graph = chain();
        graph.getLayout(graph.getEdgeArray()[0]).addPoint(1, 2);
        LayoutGraphCopyFactory factory = (LayoutGraphCopyFactory) wrap(new app.geom.LayoutGraphCopyFactory(), LayoutGraphCopyFactory.class);
        Graph copy = factory.createGraph();
        // Copies take their layout with them: b keeps x 100, a keeps width 30 and the bend keeps y
        // 2.
        Node a = factory.copyNode(copy, graph.firstNode());
        Node b = factory.copyNode(copy, graph.firstNode().firstOutEdge().target());
        Edge edge = factory.copyEdge(copy, a, b, graph.getEdgeArray()[0]);
        LayoutGraph layouts = (LayoutGraph) copy;
        assertEquals(100, layouts.getX(b), 0);
        assertEquals(30, layouts.getWidth(a), 0);
        assertEquals(2, layouts.getLayout(edge).getPoint(0).getY(), 0);
        assertEquals(a, edge.source());
    }
}
