package app.graph.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import org.junit.Test;

import app.geom.Margins;
import app.table.AttributeHolder;
import app.table.Graph2;
import app.table.NodeGroup;
import app.table.ShapeNode;
import app.treemap.Cursor2;
import app.treemap.GraphNode;
import app.treemap.KeyMap;

public class HierarchyTest {

    /**
     * Nodes may live in nested graphs, so the text is read from each node's own graph.
     */
    private static String text(Object node) {
        return ((Graph2) ((GraphNode) node).getGraph()).getNodeText((GraphNode) node);
    }

    @Test
    public void graphTreeShowsNestedGraphsAndFollowsTheirChanges() {
        Graph2 root = new Graph2();
        GraphController controller = new GraphController(root);
        root.createLabeledNodeAt(0, 0, "a");
        GraphNode group = root.createLabeledNodeAt(0, 40, "g");
        GraphNode child = root.createLabeledNodeAt(50, 0, "c");
        controller.setParentNode(new KeyMap(child), group);
        assertSame(group, controller.getParent(child));

        GraphTree tree = new GraphTree(controller);
        TreeModel model = tree.getModel();
        assertSame(root, model.getRoot());
        // Only a and g count here; c shows under g, not under the root.
        assertEquals(2, model.getChildCount(root));
        assertSame(group, model.getChild(root, 0));
        assertSame(child, model.getChild(group, 0));
        assertTrue(model.isLeaf(child));

        final List events = new ArrayList();
        model.addTreeModelListener(new TreeModelListener() {
            public void treeNodesChanged(TreeModelEvent e) {
                events.add("changed");
            }

            public void treeNodesInserted(TreeModelEvent e) {
                events.add("inserted " + e.getTreePath().getLastPathComponent().getClass().getSimpleName()
                    + " " + e.getChildIndices()[0]);
            }

            public void treeNodesRemoved(TreeModelEvent e) {
                events.add("removed " + e.getChildIndices()[0]);
            }

            public void treeStructureChanged(TreeModelEvent e) {
                events.add("structure " + e.getTreePath().getPathCount());
            }
        });
        GraphNode late = root.createLabeledNodeAt(0, 90, "b");
        // The new node is reported under the root Graph2 at index 2, after g and a.
        assertEquals("[inserted Graph2 2]", events.toString());
        root.removeNode(late);
        assertEquals("[inserted Graph2 2, removed 2]", events.toString());

        events.clear();
        app.treemap.Graph2 inner = controller.convertToFolder(group);
        assertTrue(controller.hasSubgraph(group));
        assertSame(group, controller.getRoot(inner));
        // The root now holds 2 nodes, a and g, because c has moved into the inner graph.
        assertEquals(1, root.nodeCount() - 1);
        assertEquals(1, inner.nodeCount());
        Object moved = model.getChild(group, 0);
        assertSame(inner, ((GraphNode) moved).getGraph());
        assertEquals("c", text(moved));
        // Converting reports one structure change on the root path, whose path count is 1.
        assertEquals("structure 1", events.get(0));

        controller.convertToGroup(group);
        assertTrue(controller.isGroup(group));
        // Back as a group, c returns to the root, which holds a, g and c.
        assertEquals(3, root.nodeCount());
        assertEquals("c", text(model.getChild(group, 0)));
        // release stops the tree from following the graph, as the selection case below shows.
        tree.release();
    }

    @Test
    public void removalsReportTheIndexesThatTheTreeShows() {
        Graph2 root = new Graph2();
        GraphController controller = new GraphController(root);
        root.createLabeledNodeAt(0, 0, "p");
        GraphNode q = root.createLabeledNodeAt(0, 40, "q");
        GraphNode s = root.createLabeledNodeAt(0, 80, "s");
        GraphNode t = root.createLabeledNodeAt(0, 120, "t");
        GraphTree tree = new GraphTree(controller);
        final List removed = new ArrayList();
        tree.getModel().addTreeModelListener(new TreeModelListener() {
            public void treeNodesChanged(TreeModelEvent e) {
            }

            public void treeNodesInserted(TreeModelEvent e) {
            }

            public void treeNodesRemoved(TreeModelEvent e) {
                removed.add(Integer.valueOf(e.getChildIndices()[0]));
            }

            public void treeStructureChanged(TreeModelEvent e) {
            }
        });
        root.removeNode(q);
        root.removeNode(s);
        root.createLabeledNodeAt(0, 160, "a"); // sorted in before p and t
        root.removeNode(t);
        // q is removed at index 1 of p, q, s, t; s then at 1 of p, s, t; t at 2 of a, p, t.
        assertEquals("[1, 1, 2]", removed.toString());
        tree.release();
    }

    @Test
    public void selectionModelKeepsTreeAndGraphSelectionInStep() {
        Graph2 root = new Graph2();
        GraphController controller = new GraphController(root);
        GraphNode group = root.createNode();
        GraphNode child = root.createLabeledNodeAt(50, 0, "c");
        controller.setParentNode(new KeyMap(child), group);
        root.setNodeSelected(group, true);
        GraphTree tree = new GraphTree(controller);
        GraphSelectionModel selection = (GraphSelectionModel) tree.getSelectionModel();
        // A selection made before the tree exists is picked up when the tree is built.
        assertTrue(selection.isPathSelected(new TreePath(new Object[] {root, group})));

        root.setNodeSelected(child, true);
        assertTrue(selection.isPathSelected(new TreePath(new Object[] {root, group, child})));
        // Removing the tree path deselects the node in the graph too.
        selection.removeSelectionPath(new TreePath(new Object[] {root, group}));
        assertFalse(root.isNodeSelected(group));

        root.removeNode(child);
        // Removing the selected child leaves nothing selected, since the group was already
        // cleared.
        assertEquals(0, selection.getSelectionCount());
        tree.release();
        root.setNodeSelected(group, true);
        // After release, the graph selection no longer reaches the tree model.
        assertEquals(0, selection.getSelectionCount());
    }

    @Test
    public void nodeEventHandlerSwitchesBetweenGroupAndFolderRealizers() {
        Graph2 root = new Graph2();
        GraphController controller = new GraphController(root);
        // The handler swaps realizers when nodes turn into folders or groups.
        controller.addChangeListener(new NodeEventHandler());
        NodeGroup realizer = new NodeGroup();
        ShapeNode open = root.getNodePrototype().createCopy();
        open.setSize(200, 100);
        ShapeNode closed = root.getNodePrototype().createCopy();
        realizer.addChild(open);
        realizer.addChild(closed);
        // Child 0, the 200 by 100 one, is shown while the node is a group; child 1 serves as the
        // folder.
        realizer.setRealizer(open);
        GraphNode node = root.createNodeFromRealizer(realizer);
        controller.setGroup(node, true);

        controller.convertToFolder(node);
        NodeGroup now = (NodeGroup) root.getNodeRealizer(node);
        assertSame(now.getChild(1), now.getRealizer());
        // The folder realizer takes the open one's width of 200.
        assertEquals(200, now.getRealizer().getWidth(), 0);
        // A folder has no parent node.
        assertNull(controller.getParent(node));

        controller.convertToGroup(node);
        assertSame(now.getChild(0), now.getRealizer());

        ViewController group = new ViewController();
        group.setSize(300, 200);
        group.setClosedWidth(60);
        GraphNode other = root.createNodeFromRealizer(group);
        controller.setGroup(other, true);
        controller.convertToFolder(other);
        assertTrue(group.isClosed());
        assertEquals(60, group.getWidth(), 0);
        controller.convertToGroup(other);
        // The width is the closed 60 while a folder and goes back to the open 300 as a group.
        assertEquals(300, group.getWidth(), 0);
    }

    /** Fits a group around the frames of its children. */
    private static final class ChildrenBox implements LayoutBox {
        public Rectangle2D boundsOf(ViewController group) {
            Graph2 graph = (Graph2) group.getNode().getGraph();
            // An empty rectangle, with negative size, starts the union of the child frames.
            Rectangle2D bounds = new Rectangle2D.Double(0, 0, -1, -1);
            for (Cursor2 c = GraphController.of(graph).getChildren(group.getNode()); c.hasNode(); c.advance()) {
                graph.getNodeRealizer(c.getOwner()).calcUnionRect(bounds);
            }
            return bounds;
        }

        public Margins marginsOf(ViewController group) {
            return group.getValue();
        }

        public void apply(ViewController group) {
            Rectangle2D b = boundsOf(group);
            Margins m = group.getValue();
            // The frame is the children's bounds grown by each margin: x minus left, and width
            // plus left and right.
            group.setFrame(b.getX() - m.left, b.getY() - m.top, b.getWidth() + m.left + m.right,
                b.getHeight() + m.top + m.bottom);
        }
    }

    @Test
    public void anExpandedGroupKeepsItsFrameAroundItsContentAsItsValue() {
        Map parts = AttributeHolder.getRegistry().createMap();
        // The LayoutBox part must be in the configuration before the realizer names it.
        parts.put(LayoutBox.class, new ChildrenBox());
        AttributeHolder.getRegistry().addConfiguration("fitting group", parts);
        Graph2 root = new Graph2();
        GraphController controller = new GraphController(root);
        ViewController group = new ViewController();
        group.setConfiguration("fitting group");
        group.setFrame(0, 0, 200, 100);
        GraphNode node = root.createNodeFromRealizer(group);
        GraphNode child = root.createNodeAt(100, 50);
        controller.setParentNode(new KeyMap(child), node);
        ShapeNode content = root.getNodeRealizer(child);

        ExpandableNode expandable = group.getExpansion();
        assertFalse(expandable.isExpanded());
        expandable.setExpanded(true);
        assertTrue(expandable.isExpanded());
        // The value holds the gaps between the frame and the content: top = content y − 0, and
        // bottom = 100 − (y + height).
        Margins value = expandable.getValue();
        assertEquals(content.getY(), value.top, 0);
        assertEquals(content.getX(), value.left, 0);
        assertEquals(100 - content.getY() - content.getHeight(), value.bottom, 0);
        assertEquals(200 - content.getX() - content.getWidth(), value.right, 0);
        // Expanding leaves the frame at 0, 0, 200, 100.
        assertEquals(new Rectangle2D.Double(0, 0, 200, 100), group.getFrame());
        // The bounds are the child's frame alone.
        assertEquals(content.getFrame(), expandable.getBounds());

        group.setClosed(true);
        // Closing the group collapses the expansion.
        assertFalse(expandable.isExpanded());
    }
}
