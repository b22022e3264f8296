package app.geom;

import static org.junit.Assert.*;

import app.graph.support.BoolDataValue;
import app.graph.support.IntArrays;
import app.treemap.Cursor2;
import app.treemap.GraphNode;
import app.treemap.Property;
import app.treemap.TreeEntry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class MultiStageLayouterTest {

    /**
     * A core that stacks the nodes top to bottom, in node order, 100 apart.
     */
    static class Column extends MultiStageLayouter {
        final List log = new ArrayList();

        protected boolean canLayoutCore(LayoutGraphModel graph) {
            return true;
        }

        protected void layoutCore(LayoutGraphModel graph) {
            log.add("core");
            int i = 0;
            for (Cursor2 nodes = graph.nodes(); nodes.hasNode(); nodes.advance()) {
                graph.setCenter(nodes.getOwner(), new PointD(0, 100 * i++));
            }
        }
    }

    /**
     * Logs its name before passing on to the wrapped layouter, so the log shows how stages nest.
     */
    static class Recorder extends LayoutStageBase {
        final String name;
        final List log;

        Recorder(String name, List log) {
            this.name = name;
            this.log = log;
        }

        public boolean canLayout(LayoutGraphModel graph) {
            return true;
        }

        public void doLayout(LayoutGraphModel graph) {
            log.add(name);
            doLayoutCore(graph);
        }
    }

    @Test
    public void coreRunsInsideOrientationAndPortStages() {
        DefaultLayoutGraphModel g = new DefaultLayoutGraphModel();
        GraphNode a = g.createNode(), b = g.createNode();
        TreeEntry e = g.createEdge(a, b);
        Column layouter = new Column();
        // Orientation 1 turns the core's column into a row: b at (0, 100) ends up at (100, 0).
        layouter.setOrientation((byte) 1);
        layouter.doLayout(g);
        // the core's top-to-bottom column turned left to right, the edge's ends on the node borders
        assertEquals(new PointD(0, 0), g.getCenter(a));
        assertEquals(new PointD(100, 0), g.getCenter(b));
        // Edge ends lie 15 from each centre, on the borders of 30-wide nodes.
        assertEquals(new PointD(15, 0), g.getSourcePoint(e));
        assertEquals(new PointD(85, 0), g.getTargetPoint(e));
    }

    @Test
    public void postStagesWrapPreStagesInOrder() {
        DefaultLayoutGraphModel g = new DefaultLayoutGraphModel();
        g.createNode();
        Column layouter = new Column();
        layouter.addPreStage(new Recorder("pre1", layouter.log));
        layouter.addPreStage(new Recorder("pre2", layouter.log));
        layouter.addPostStage(new Recorder("post", layouter.log));
        layouter.doLayout(g);
        // The post stage is outermost and runs first, pre stages follow in the order added, and
        // the core runs last.
        assertEquals(Arrays.asList("post", "pre1", "pre2", "core"), layouter.log);
    }

    @Test
    public void zeroSizeNodesAreRefused() {
        DefaultLayoutGraphModel g = new DefaultLayoutGraphModel();
        // A node of width 0 is refused before any stage or the core runs, so the log stays empty.
        g.setSize(g.createNode(), 0, 10);
        Column layouter = new Column();
        assertFalse(layouter.canLayout(g));
        try {
            layouter.doLayout(g);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        assertTrue(layouter.log.isEmpty());
    }

    @Test
    public void layoutOnCopyUsesOriginalProviders() {
        DefaultLayoutGraphModel g = new DefaultLayoutGraphModel();
        GraphNode a = g.createNode(), b = g.createNode();
        g.createEdge(a, b);
        Property rank = IntArrays.create();
        rank.setObject(a, Integer.valueOf(2));
        rank.setObject(b, Integer.valueOf(1));
        g.addDataProvider(ElementOrderStage.comparableNodeKey, rank);
        // The edge provider gives every edge the same value, 0.
        g.addDataProvider(ElementOrderStage.comparableEdgeKey, BoolDataValue.of(Integer.valueOf(0)));
        Column layouter = new Column();
        layouter.addPreStage(new ElementOrderStage());

        // layout works on a copy: b, ranked first, gets centre 0 and a gets 100, so with height 30
        // their tops are -15 and 85, while g keeps y=0.
        LayoutSource result = layouter.layout(g);
        assertEquals(85, result.locate(a).getMinY(), 0);
        assertEquals(-15, result.locate(b).getMinY(), 0);
        assertEquals(0, g.getY(a), 0);

        // Laying out g onto itself writes the result into g, yet the node array keeps its order a,
        // b.
        layouter.doLayoutGraph(g, g);
        assertEquals(85, g.getY(a), 0);
        assertEquals(Arrays.asList(a, b), Arrays.asList(g.getNodeArray()));
    }
}
