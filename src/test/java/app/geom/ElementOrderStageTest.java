package app.geom;

import static org.junit.Assert.*;

import app.graph.support.IntArrays;
import app.treemap.GraphNode;
import app.treemap.Property;
import app.treemap.TreeEntry;

import org.junit.Test;

public class ElementOrderStageTest {

    @Test
    public void sortsNodesAndEdgesByProviderValues() {
        DefaultLayoutGraphModel g = new DefaultLayoutGraphModel();
        GraphNode a = g.createNode(), b = g.createNode(), c = g.createNode();
        TreeEntry ab = g.createEdge(a, b), bc = g.createEdge(b, c);
        // One map serves as both the node and the edge provider.
        Property rank = IntArrays.create();
        rank.setObject(a, Integer.valueOf(3));
        rank.setObject(b, Integer.valueOf(1));
        rank.setObject(c, Integer.valueOf(2));
        rank.setObject(ab, Integer.valueOf(2));
        rank.setObject(bc, Integer.valueOf(1));
        g.addDataProvider(ElementOrderStage.comparableNodeKey, rank);
        g.addDataProvider(ElementOrderStage.comparableEdgeKey, rank);
        // Nodes go by rising rank, b(1), c(2), a(3), and edges likewise, bc(1) then ab(2).
        new ElementOrderStage().doLayout(g);
        assertArrayEquals(new Object[] {b, c, a}, g.getNodeArray());
        assertArrayEquals(new Object[] {bc, ab}, g.getEdgeArray());
    }

    /**
     * Both order providers are required, so an empty graph without them is refused.
     */
    @Test(expected = IllegalStateException.class)
    public void refusesWithoutProviders() {
        new ElementOrderStage().doLayout(new DefaultLayoutGraphModel());
    }
}
