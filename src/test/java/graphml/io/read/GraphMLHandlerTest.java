package graphml.io.read;

import app.geom.DefaultLayoutGraphModel;
import app.geom.PointD;
import app.layout.grouping.GroupingKeys;
import app.graph.support.IntArrays;
import app.treemap.GraphNode;
import app.treemap.Property;
import app.treemap.TreeEntry;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class GraphMLHandlerTest {

    /**
     * Used for both the source and the copy, so both graphs carry the same node id, parent id and
     * group maps.
     */
    private static DefaultLayoutGraphModel groupedGraph() {
        DefaultLayoutGraphModel graph = new DefaultLayoutGraphModel();
        graph.addDataProvider(GroupingKeys.NODE_ID_KEY, IntArrays.create());
        graph.addDataProvider(GroupingKeys.PARENT_ID_KEY, IntArrays.create());
        graph.addDataProvider(GroupingKeys.GROUP_KEY, IntArrays.create());
        return graph;
    }

    @Test
    public void geometryBendsAndGroupsSurviveARoundTrip() throws Exception {
        DefaultLayoutGraphModel graph = groupedGraph();
        GraphNode group = graph.createNode();
        GraphNode inner = graph.createNode();
        GraphNode outer = graph.createNode();
        // Ids are strings; the parent map below names the group by its id "g".
        Property ids = (Property) graph.entryFor(GroupingKeys.NODE_ID_KEY);
        ids.setObject(group, "g");
        ids.setObject(inner, "i");
        ids.setObject(outer, "o");
        ((Property) graph.entryFor(GroupingKeys.PARENT_ID_KEY)).setObject(inner, "g");
        ((Property) graph.entryFor(GroupingKeys.GROUP_KEY)).setBool(group, true);
        graph.setLocation(inner, 10, 20);
        graph.setSize(inner, 40, 30);
        TreeEntry edge = graph.createEdge(inner, outer);
        graph.setSourceOffset(edge, new PointD(1, 2));
        graph.edgeRealizerOf(edge).addPoint(100, 200);

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new GraphMLHandler().write(graph, bytes);
        DefaultLayoutGraphModel copy = groupedGraph();
        new GraphMLHandler().read(copy, new ByteArrayInputStream(bytes.toByteArray()));

        assertEquals(3, copy.nodeCount());
        // Nodes are expected back in creation order: group, inner, outer.
        GraphNode[] nodes = copy.getNodeArray();
        GraphNode group2 = nodes[0];
        GraphNode inner2 = nodes[1];
        assertEquals(40, copy.getWidth(inner2), 0);
        assertEquals(20, copy.getY(inner2), 0);
        assertTrue(copy.entryFor(GroupingKeys.GROUP_KEY).getBool(group2));
        assertFalse(copy.entryFor(GroupingKeys.GROUP_KEY).getBool(inner2));
        // The parent, written as the id "g", is expected back as the group node itself, and the
        // outer node has none.
        assertSame(group2, copy.entryFor(GroupingKeys.PARENT_ID_KEY).get(inner2));
        assertNull(copy.entryFor(GroupingKeys.PARENT_ID_KEY).get(nodes[2]));
        TreeEntry edge2 = copy.getEdgeArray()[0];
        // The edge crosses the group's border, from inner to outer, and keeps its direction.
        assertSame(inner2, edge2.getStartNode());
        assertEquals(2, copy.getSourceOffset(edge2).getY(), 0);
        // One bend was added, so exactly one point comes back, still at y 200.
        assertEquals(1, copy.edgeRealizerOf(edge2).pointCount());
        assertEquals(200, copy.edgeRealizerOf(edge2).getPoint(0).getY(), 0);
    }
}
