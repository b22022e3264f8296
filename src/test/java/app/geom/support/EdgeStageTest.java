package app.geom.support;

import static org.junit.Assert.*;

import app.geom.DefaultLayoutGraphModel;
import app.geom.LayoutGraphModel;
import app.geom.Layouter;
import app.geom.PointD;
import app.treemap.GraphNode;
import app.treemap.TreeEntry;

import java.util.Arrays;
import org.junit.Test;

public class EdgeStageTest {

    @Test
    public void selfLoopIsHiddenFromCoreAndRoutedAroundCorner() {
        DefaultLayoutGraphModel g = new DefaultLayoutGraphModel();
        GraphNode n = g.createNode();
        TreeEntry loop = g.createEdge(n, n);
        // -1 tells a core that never ran apart from one that saw no edges.
        final int[] edgesSeen = {-1};
        EdgeStage stage = new EdgeStage();
        stage.setCoreLayouter(new Layouter() {
            public boolean canLayout(LayoutGraphModel graph) {
                return true;
            }

            public void doLayout(LayoutGraphModel graph) {
                edgesSeen[0] = graph.edgeCount();
            }
        });
        stage.doLayout(g);
        assertEquals(0, edgesSeen[0]);
        // The core saw no edges, yet the loop is back in the graph afterwards.
        assertEquals(1, g.edgeCount());
        // Each step changes one coordinate, so the loop runs in axis-parallel segments around a
        // corner.
        assertEquals(Arrays.asList(new PointD(22.5, 0), new PointD(22.5, -10), new PointD(40, -10),
                new PointD(40, 7.5), new PointD(30, 7.5)), g.getRoute(loop));
    }
}
