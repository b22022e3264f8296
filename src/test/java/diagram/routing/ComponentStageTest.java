package diagram.routing;

import static org.junit.Assert.*;

import app.geom.DefaultLayoutGraphModel;
import app.geom.LayoutGraphModel;
import app.geom.Layouter;
import app.treemap.Cursor2;
import app.treemap.GraphNode;

import org.junit.Test;

public class ComponentStageTest {

    @Test
    public void componentsArePlacedSideBySideTallestFirst() {
        DefaultLayoutGraphModel g = new DefaultLayoutGraphModel();
        // Two components: single on its own, and a together with b.
        GraphNode single = g.createNode(), a = g.createNode(), b = g.createNode();
        g.createEdge(a, b);
        ComponentStage stage = new ComponentStage();
        // the core stacks the nodes it sees top to bottom from the origin, 100 apart
        stage.setCoreLayouter(new Layouter() {
            public boolean canLayout(LayoutGraphModel graph) {
                return true;
            }

            public void doLayout(LayoutGraphModel graph) {
                int i = 0;
                for (Cursor2 nodes = graph.nodes(); nodes.hasNode(); nodes.advance()) {
                    graph.setLocation(nodes.getOwner(), 0, 100 * i++);
                }
            }
        });
        stage.doLayout(g);
        // Splitting into components adds or loses no nodes.
        assertEquals(3, g.nodeCount());
        assertEquals(0, g.getX(a), 0);
        assertEquals(100, g.getY(b), 0);
        // The two-node component, 100 tall, keeps x 0; single goes beside it at x 50, still at y
        // 0.
        assertEquals(50, g.getX(single), 0);
        assertEquals(0, g.getY(single), 0);
    }
}
