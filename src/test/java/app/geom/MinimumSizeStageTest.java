package app.geom;

import static org.junit.Assert.*;

import app.treemap.GraphNode;

import org.junit.Test;

public class MinimumSizeStageTest {

    @Test
    public void coreSeesEnlargedNodeAndSizeIsRestoredAroundNewCenter() {
        DefaultLayoutGraphModel g = new DefaultLayoutGraphModel();
        final GraphNode n = g.createNode();
        // 4 by 6 is below the 10 by 10 minimum used below.
        g.setSize(n, 4, 6);
        final YDimensionModel[] seen = new YDimensionModel[1];
        Layouter core = new Layouter() {
            public boolean canLayout(LayoutGraphModel graph) {
                return true;
            }

            public void doLayout(LayoutGraphModel graph) {
                seen[0] = graph.getSize(n);
                graph.setCenter(n, new PointD(100, 50));
            }
        };
        new MinimumSizeStage(core, 10, 10).doLayout(g);
        // The core sees the node enlarged to 10 by 10.
        assertEquals(10, seen[0].getWidth(), 0);
        assertEquals(10, seen[0].getHeight(), 0);
        // After the core, the original 4 by 6 size comes back around the centre the core set.
        assertEquals(4, g.getWidth(n), 0);
        assertEquals(6, g.getHeight(n), 0);
        assertEquals(new PointD(100, 50), g.getCenter(n));
    }
}
