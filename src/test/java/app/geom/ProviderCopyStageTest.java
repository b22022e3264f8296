package app.geom;

import static org.junit.Assert.*;

import app.graph.support.IntArrays;
import app.treemap.Cursor2;
import app.treemap.GraphNode;
import app.treemap.Property;
import app.treemap.TreeEntry;

import org.junit.Test;

public class ProviderCopyStageTest {

    @Test
    public void activeMarksKeepEndPointsThroughCore() {
        DefaultLayoutGraphModel g = new DefaultLayoutGraphModel();
        GraphNode a = g.createNode(), b = g.createNode();
        TreeEntry kept = g.createEdge(a, b), moved = g.createEdge(a, b);
        g.setSourcePoint(kept, new PointD(1, 2));
        g.setTargetPoint(kept, new PointD(3, 4));
        g.setSourcePoint(moved, new PointD(1, 2));
        Property sources = IntArrays.create();
        Property targets = IntArrays.create();
        // The true mark holds kept's source point, while moved's false mark leaves its source free
        // to follow node a.
        sources.setObject(kept, new Marker(0, true));
        sources.setObject(moved, new Marker(0, false));
        targets.setObject(kept, new Marker(0, true));
        g.addDataProvider(ProviderCopy.NODES_DP_KEY, sources);
        g.addDataProvider(ProviderCopy.EDGES_DP_KEY, targets);
        ProviderCopyStage stage = new ProviderCopyStage();
        // the core moves every node by 50 to the right
        stage.setCoreLayouter(new Layouter() {
            public boolean canLayout(LayoutGraphModel graph) {
                return true;
            }

            public void doLayout(LayoutGraphModel graph) {
                for (Cursor2 nodes = graph.nodes(); nodes.hasNode(); nodes.advance()) {
                    graph.setLocation(nodes.getOwner(), graph.getX(nodes.getOwner()) + 50, 0);
                }
            }
        });
        stage.doLayout(g);
        // Both nodes moved by 50, yet kept gets back exactly the points it had before the core
        // ran.
        assertEquals(new PointD(1, 2), g.getSourcePoint(kept));
        assertEquals(new PointD(3, 4), g.getTargetPoint(kept));
        // 1 + 50 = 51: the unheld source point moves with its node, and y stays 2.
        assertEquals(new PointD(51, 2), g.getSourcePoint(moved));
    }
}
