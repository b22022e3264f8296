package app.table;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import app.geom.Margins;
import app.graph.layout.GraphController;
import app.graph.layout.ViewController;
import app.treemap.Cursor2;
import app.treemap.EdgeIterator;
import app.treemap.GraphNode;
import app.treemap.KeyMap;

public class BoundsSnapshotTest {

    @Test
    public void groupsAroundANodeKeepTheirFramesAsInsetsAndAreBackedUp() {
        Graph2 graph = new Graph2();
        GraphController controller = new GraphController(graph);
        ViewController group = new ViewController();
        group.setFrame(0, 0, 200, 100);
        GraphNode groupNode = graph.createNodeFromRealizer(group);
        GraphNode child = graph.createNodeAt(100, 50);
        GraphNode other = graph.createNodeAt(300, 50);
        controller.setParentNode(new KeyMap(child), groupNode);

        BoundsSnapshot snapshot = new BoundsSnapshot();
        // The bounds are saved while the group still has its frame (0, 0, 200, 100).
        snapshot.saveBounds(graph, child);
        // the group shrinks (without a layout box it bounds itself); its insets reach back out
        group.setFrame(20, 10, 100, 50);
        snapshot.restoreBounds(graph);
        // The insets reach from the shrunk frame back to the saved one: left 20 - 0, top 10 - 0,
        // right 200 - 120, bottom 100 - 60.
        Margins insets = group.getValue();
        assertEquals(20, insets.left, 0);
        assertEquals(10, insets.top, 0);
        assertEquals(80, insets.right, 0);
        assertEquals(40, insets.bottom, 0);

        final List backedUp = new ArrayList();
        // The handler records every node reported as changed, in the order given.
        graph.setEventHandler(new ElementModel2() {
            public void nodesChanged(Graph2 g, Cursor2 nodes) {
                for (; nodes.hasNode(); nodes.advance()) {
                    backedUp.add(nodes.getOwner());
                }
            }

            public void edgesChanged(Graph2 g, EdgeIterator edges) {
            }
        });
        snapshot.collectNodes(graph, child);
        // The node comes first, then the group that holds it; other is not backed up.
        assertEquals(Arrays.asList(child, groupNode), backedUp);

        // the node of an edited label and its groups come to the front layer, the others go back
        graph.getNodeRealizer(child).setLabelText("child");
        snapshot.applyTo(new GraphView(graph), graph.getNodeRealizer(child).getLabel());
        // Type 0 is the front layer, type 1 the back one.
        assertEquals(0, graph.getNodeRealizer(child).getType());
        assertEquals(0, group.getType());
        assertEquals(1, graph.getNodeRealizer(other).getType());
    }
}
