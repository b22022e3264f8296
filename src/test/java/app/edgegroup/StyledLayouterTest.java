package app.edgegroup;

import static org.junit.Assert.*;

import app.table.FontSpec;
import app.table.Graph2;
import app.treemap.GraphNode;
import app.treemap.TreeEntry;

import org.junit.Test;

public class StyledLayouterTest {

    @Test
    public void defaultModuleLaysOutTheFamiliesOfTheLabelsAndDrawsSolidThinLines() {
        Graph2 g = new Graph2();
        // The role of each node comes from its label text, and all nodes start at (0, 0), so every
        // position comes from the layout.
        GraphNode father = g.createLabeledNodeAt(0, 0, "MALE");
        GraphNode mother = g.createLabeledNodeAt(0, 0, "FEMALE");
        GraphNode family = g.createLabeledNodeAt(0, 0, "FAMILY");
        GraphNode child = g.createLabeledNodeAt(0, 0, "FEMALE");
        g.createEdge(father, family);
        g.createEdge(mother, family);
        TreeEntry descent = g.createEdge(family, child);
        // These width-3 dashed and dotted lines are set so the test can check that the default
        // module resets both to DEFAULT_STROKE.
        g.getEdgeRealizer(descent).setLineType(FontSpec.getLineType(3, FontSpec.DASHED));
        g.getNodeRealizer(child).setLineType(FontSpec.getLineType(3, FontSpec.DOTTED));

        AbstractStyledLayouter.createDefault().start(g);

        // the family sits between the partners, the child below it
        assertEquals(g.getCenterY(father), g.getCenterY(family), 1e-9);
        assertEquals(g.getCenterY(mother), g.getCenterY(family), 1e-9);
        assertTrue(Math.min(g.getCenterX(father), g.getCenterX(mother)) < g.getCenterX(family));
        assertTrue(g.getCenterX(family) < Math.max(g.getCenterX(father), g.getCenterX(mother)));
        assertTrue(g.getNodeY(child) > g.getNodeY(family) + g.getNodeHeight(family));
        assertSame(FontSpec.DEFAULT_STROKE, g.getEdgeRealizer(descent).getLineType());
        assertSame(FontSpec.DEFAULT_STROKE, g.getNodeRealizer(child).getLineType());
        // The family type map must be removed after the layout.
        assertNull(g.entryFor(familytree.FamilyTreeLayouter.familyTypeKey));
    }
}
