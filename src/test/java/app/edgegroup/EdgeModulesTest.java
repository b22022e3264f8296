package app.edgegroup;

import static org.junit.Assert.*;

import app.graph.support.IntArrays;
import app.layout.EdgeKeys;
import app.layout.PortSpec;
import app.table.Graph2;
import app.treemap.GraphNode;
import app.treemap.Property;
import app.treemap.TreeEntry;

import org.junit.Test;

public class EdgeModulesTest {

    @Test
    public void groupEdgesGroupsBySourceOrTarget() {
        Graph2 g = new Graph2();
        GraphNode s = g.createNode(), t = g.createNode();
        TreeEntry[] out = new TreeEntry[3], in = new TreeEntry[3];
        for (int i = 0; i < 3; i++) {
            out[i] = g.createEdge(s, g.createNode());
            in[i] = g.createEdge(g.createNode(), t);
        }
        // This self-loop starts at s like the out edges, yet it must get no source group.
        TreeEntry loop = g.createEdge(s, s);
        Property sources = IntArrays.create(), targets = IntArrays.create();
        // With the last argument false, each edge gets a group only at the end it shares with the
        // other edges. The group value is that node's index as a string: the out edges get s's
        // index as source group, and the in edges get t's index as target group.
        EdgeGroupsAction.groupEdges(g, g.edges(), sources, targets, false);
        for (int i = 0; i < 3; i++) {
            assertEquals("" + s.index(), sources.get(out[i]));
            assertNull(targets.get(out[i]));
            assertEquals("" + t.index(), targets.get(in[i]));
            assertNull(sources.get(in[i]));
        }
        assertNull(sources.get(loop));
        // clearGroups copies each group to the other end
        EdgeGroupsAction.groupEdges(g, g.edges(), sources, targets, true);
        assertEquals("" + s.index(), targets.get(out[0]));

        // the module on the selected nodes only: groups are written at selected ends alone
        g.setNodeSelected(s, true);
        EdgeGroupsAction module = new EdgeGroupsAction();
        module.getParameters().getItem(EdgeGroupsAction.CONFIGURATION_METHOD_KEY).setValue(EdgeGroupsAction.AUTOMATIC_VALUE);
        module.getParameters().getItem(EdgeGroupsAction.SPHERE_OF_ACTION_KEY).setValue(EdgeGroupsAction.SELECTED_NODES_VALUE);
        module.start(g);
        assertEquals("" + s.index(), g.entryFor(EdgeKeys.SOURCE_GROUP_KEY).get(out[1]));
        assertNull(g.entryFor(EdgeKeys.TARGET_GROUP_KEY).get(in[1]));
    }

    @Test
    public void portConstraintModuleWritesTheChosenSides() {
        Graph2 g = new Graph2();
        GraphNode a = g.createNode(), b = g.createNode();
        TreeEntry e = g.createEdge(a, b);
        PortConstraintsLayouter module = new PortConstraintsLayouter();
        module.getParameters().getItem(PortConstraintsLayouter.CONFIGURATION_METHOD_OPTION)
            .setValue(PortConstraintsLayouter.ENTER_MANUALLY_VALUE);
        // A fixed source port must come out strong, while the target, left unfixed, must come out
        // weak.
        module.getParameters().getItem(PortConstraintsLayouter.SIDE_AT_SOURCE_OPTION).setValue(PortConstraintsLayouter.NORTH_SIDE);
        module.getParameters().getItem(PortConstraintsLayouter.SOURCE_PORT_FIXED_OPTION).setValue(Boolean.TRUE);
        module.start(g);
        PortSpec source = (PortSpec) g.entryFor(EdgeKeys.SOURCE_PORT_KEY).get(e);
        assertEquals(PortSpec.NORTH, source.getSide());
        assertTrue(source.isStrong());
        assertFalse(((PortSpec) g.entryFor(EdgeKeys.TARGET_PORT_KEY).get(e)).isStrong());
        // from the sketch: the source end lies at the right of its node
        g.setSourceOffset(e, new app.geom.PointD(g.getWidth(a) / 2, 0));
        module.getParameters().getItem(PortConstraintsLayouter.CONFIGURATION_METHOD_OPTION)
            .setValue(PortConstraintsLayouter.FROM_SKETCH_VALUE);
        module.start(g);
        assertEquals(PortSpec.EAST, ((PortSpec) g.entryFor(EdgeKeys.SOURCE_PORT_KEY).get(e)).getSide());
        // Remove-all must drop the source port map from the graph, not just empty its entries.
        module.getParameters().getItem(PortConstraintsLayouter.REMOVE_ALL_OPTION).setValue(Boolean.TRUE);
        module.start(g);
        assertNull(g.entryFor(EdgeKeys.SOURCE_PORT_KEY));
    }
}
