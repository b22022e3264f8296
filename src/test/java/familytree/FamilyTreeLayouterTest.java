package familytree;

import static org.junit.Assert.*;

import app.geom.DefaultLayoutGraphModel;
import app.graph.support.IntArrays;
import app.treemap.GraphNode;
import app.treemap.InvalidGraphException;
import app.treemap.Property;

import org.junit.Test;

public class FamilyTreeLayouterTest {

    private final DefaultLayoutGraphModel g = new DefaultLayoutGraphModel();

    private final Property types = IntArrays.create();

    private GraphNode node(String type) {
        GraphNode n = g.createNode();
        boolean family = FamilyTreeLayouter.FAMILY.equals(type);
        g.setSize(n, family ? 10 : 40, family ? 10 : 30);
        types.setObject(n, type);
        return n;
    }

    private void assertBetween(GraphNode left, GraphNode middle, GraphNode right) {
        assertEquals(g.getCenterY(left), g.getCenterY(middle), 1e-9);
        assertEquals(g.getCenterY(right), g.getCenterY(middle), 1e-9);
        double low = Math.min(g.getCenterX(left), g.getCenterX(right));
        double high = Math.max(g.getCenterX(left), g.getCenterX(right));
        assertTrue(low < g.getCenterX(middle) && g.getCenterX(middle) < high);
        // partners side by side: nothing else lies between them
        GraphNode[] nodes = g.getNodeArray();
        for (int i = 0; i < nodes.length; i++) {
            if (nodes[i] != left && nodes[i] != middle && nodes[i] != right && g.getCenterY(nodes[i]) == g.getCenterY(middle)) {
                assertFalse(low < g.getCenterX(nodes[i]) && g.getCenterX(nodes[i]) < high);
            }
        }
    }

    @Test
    public void partnersSitBesideTheirFamilyAndChildrenBelowIt() {
        GraphNode father = node(FamilyTreeLayouter.MALE), mother = node(FamilyTreeLayouter.FEMALE), family = node(FamilyTreeLayouter.FAMILY);
        GraphNode son = node(FamilyTreeLayouter.MALE), daughter = node(FamilyTreeLayouter.FEMALE);
        GraphNode wife = node(FamilyTreeLayouter.FEMALE), sonsFamily = node(FamilyTreeLayouter.FAMILY), grandchild = node(FamilyTreeLayouter.MALE);
        g.createEdge(father, family);
        g.createEdge(mother, family);
        g.createEdge(family, son);
        g.createEdge(family, daughter);
        g.createEdge(son, sonsFamily);
        g.createEdge(wife, sonsFamily);
        g.createEdge(sonsFamily, grandchild);
        g.addDataProvider(FamilyTreeLayouter.familyTypeKey, types);
        FamilyTreeLayouter layouter = new FamilyTreeLayouter();
        assertTrue(layouter.canLayoutGraph(g));
        layouter.doLayout(g);

        assertEquals(8, g.nodeCount());
        assertBetween(father, family, mother);
        assertBetween(son, sonsFamily, wife);
        assertTrue(g.getY(son) > g.getY(family) + g.getHeight(family));
        assertTrue(g.getY(daughter) > g.getY(family) + g.getHeight(family));
        assertTrue(g.getY(grandchild) > g.getY(sonsFamily) + g.getHeight(sonsFamily));
        // the family's edges leave it at the bottom centre and enter the children at the top
        assertEquals(g.getY(family) + 10, g.getSourcePoint(g.findEdge(family, daughter)).y, 1e-9);
        assertEquals(g.getCenterX(family), g.getSourcePoint(g.findEdge(family, daughter)).x, 1e-9);
        assertEquals(g.getY(daughter), g.getTargetPoint(g.findEdge(family, daughter)).y, 1e-9);
    }

    @Test
    public void aGraphThatBreaksTheFamilyRulesIsRefused() {
        GraphNode a = node(FamilyTreeLayouter.MALE), b = node(FamilyTreeLayouter.FEMALE);
        g.createEdge(a, b);
        g.addDataProvider(FamilyTreeLayouter.familyTypeKey, types);
        FamilyTreeLayouter layouter = new FamilyTreeLayouter();
        assertFalse(layouter.canLayoutGraph(g));
        try {
            layouter.doLayout(g);
            fail();
        } catch (InvalidGraphException e) {
            assertEquals("Direct link between two individuals", e.getMessage());
        }
        // no family grouping is left behind
        assertEquals(2, g.nodeCount());
        assertNull(g.entryFor(app.layout.grouping.GroupingKeys.GROUP_KEY));
    }
}
