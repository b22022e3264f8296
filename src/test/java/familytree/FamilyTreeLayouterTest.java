package familytree;

import static org.junit.Assert.*;

import app.geom.DefaultLayoutGraphModel;
import app.geom.Margins;
import app.geom.PointD;
import app.graph.support.IntArrays;
import app.layout.grouping.GroupingKeys;
import app.treemap.GraphNode;
import app.treemap.InvalidGraphException;
import app.treemap.Property;
import app.treemap.TreeEntry;

import org.junit.Test;

public class FamilyTreeLayouterTest {

    private final DefaultLayoutGraphModel g = new DefaultLayoutGraphModel();

    private final Property types = IntArrays.create();

    /**
     * Families are 10 by 10 and individuals 40 by 30; the port and group height checks below rely
     * on these sizes.
     */
    private GraphNode node(String type) {
        GraphNode n = g.createNode();
        boolean family = FamilyTreeLayouter.FAMILY.equals(type);
        g.setSize(n, family ? 10 : 40, family ? 10 : 30);
        types.setObject(n, type);
        return n;
    }

    /**
     * Checks that both partners share middle's row, with middle strictly between them
     * horizontally.
     */
    private void assertBetween(GraphNode left, GraphNode middle, GraphNode right) {
        assertEquals(g.getCenterY(left), g.getCenterY(middle), 1e-9);
        assertEquals(g.getCenterY(right), g.getCenterY(middle), 1e-9);
        double low = Math.min(g.getCenterX(left), g.getCenterX(right));
        double high = Math.max(g.getCenterX(left), g.getCenterX(right));
        assertTrue(low < g.getCenterX(middle) && g.getCenterX(middle) < high);
        // partners side by side: nothing else lies between them
        GraphNode[] nodes = g.getNodeArray();
        for (int i = 0; i < nodes.length; i++) {
            // Group nodes are skipped because they enclose their members and may sit on the same
            // row.
            if (nodes[i] != left && nodes[i] != middle && nodes[i] != right && !"GROUP".equals(types.get(nodes[i])) && g.getCenterY(nodes[i]) == g.getCenterY(middle)) {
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
        // Every edge here runs between an individual and a family, which the layouter accepts.
        assertTrue(layouter.canLayoutGraph(g));
        layouter.doLayout(g);

        // The layout leaves no nodes of its own in the graph.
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
        // An individual linked straight to another individual breaks the rules.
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

    @Test
    public void theCallersGroupNodesAreLaidAroundTheirMembers() {
        GraphNode father = node(FamilyTreeLayouter.MALE), mother = node(FamilyTreeLayouter.FEMALE), family = node(FamilyTreeLayouter.FAMILY);
        GraphNode son = node(FamilyTreeLayouter.MALE), wife = node(FamilyTreeLayouter.FEMALE), sonsFamily = node(FamilyTreeLayouter.FAMILY);
        GraphNode grandchild = node(FamilyTreeLayouter.MALE), group = node("GROUP");
        g.createEdge(father, family);
        g.createEdge(mother, family);
        g.createEdge(family, son);
        g.createEdge(son, sonsFamily);
        g.createEdge(wife, sonsFamily);
        g.createEdge(sonsFamily, grandchild);
        TreeEntry out = g.createEdge(group, grandchild);
        g.addDataProvider(FamilyTreeLayouter.familyTypeKey, types);
        // Group data: group is marked as a group, every node gets the id "n" plus its index, son,
        // wife and sonsFamily name the group's id as their parent, and the group gets insets of 5.
        Property groups = IntArrays.create(), ids = IntArrays.create(), parents = IntArrays.create(), insets = IntArrays.create();
        GraphNode[] nodes = g.getNodeArray();
        for (int i = 0; i < nodes.length; i++) {
            ids.setObject(nodes[i], "n" + i);
        }
        groups.setBool(group, true);
        insets.setObject(group, new Margins(5, 5, 5, 5));
        parents.setObject(son, ids.get(group));
        parents.setObject(wife, ids.get(group));
        parents.setObject(sonsFamily, ids.get(group));
        g.addDataProvider(GroupingKeys.GROUP_KEY, groups);
        g.addDataProvider(GroupingKeys.NODE_ID_KEY, ids);
        g.addDataProvider(GroupingKeys.PARENT_ID_KEY, parents);
        g.addDataProvider(GroupingKeys.INSETS_KEY, insets);
        new FamilyTreeLayouter().doLayout(g);

        assertEquals(8, g.nodeCount());
        assertBetween(son, sonsFamily, wife);
        // The group's bounds are the members' box plus 5 on each side. Left is the leftmost member
        // minus 5, top is the son's y minus 5, and height is 30 + 5 + 5, because the 10 high
        // family fits within the 30 high row.
        assertEquals(Math.min(g.getX(son), g.getX(wife)) - 5, g.getX(group), 1e-9);
        assertEquals(g.getY(son) - 5, g.getY(group), 1e-9);
        assertEquals(30 + 10, g.getHeight(group), 1e-9);
        // the edge out of the group is routed orthogonally afterwards
        PointD last = g.getSourcePoint(out);
        for (java.util.Iterator it = g.getRoute(out).iterator(); it.hasNext(); ) {
            PointD p = (PointD) it.next();
            assertTrue(last.x == p.x || last.y == p.y);
            last = p;
        }
        // The caller's own providers are still registered afterwards, and they are the very same
        // objects.
        assertSame(groups, g.entryFor(GroupingKeys.GROUP_KEY));
        assertSame(parents, g.entryFor(GroupingKeys.PARENT_ID_KEY));
    }

    @Test
    public void theModesOrderSonsAndDaughtersAroundTheFirstChild() {
        GraphNode father = node(FamilyTreeLayouter.MALE), mother = node(FamilyTreeLayouter.FEMALE), family = node(FamilyTreeLayouter.FAMILY);
        GraphNode first = node(FamilyTreeLayouter.FEMALE), son = node(FamilyTreeLayouter.MALE), daughter = node(FamilyTreeLayouter.FEMALE);
        g.createEdge(father, family);
        g.createEdge(mother, family);
        g.createEdge(family, first);
        g.createEdge(family, son);
        g.createEdge(family, daughter);
        g.addDataProvider(FamilyTreeLayouter.familyTypeKey, types);
        FamilyTreeLayouter layouter = new FamilyTreeLayouter();
        // TYPE_ONE puts daughters left of the first child and sons to its right; TYPE_THREE swaps
        // the sides.
        layouter.setLayoutMode(FamilyTreeLayouter.TYPE_ONE);
        layouter.doLayout(g);
        assertTrue(g.getX(daughter) < g.getX(first) && g.getX(first) < g.getX(son));
        layouter.setLayoutMode(FamilyTreeLayouter.TYPE_THREE);
        // The same layouter runs again on the graph it has already laid out.
        layouter.doLayout(g);
        assertTrue(g.getX(son) < g.getX(first) && g.getX(first) < g.getX(daughter));
    }
}
