package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.graph.support.GraphFactory;
import app.treemap.GraphNode;
import app.treemap.TreeEntry;

public class GraphEditorTest {

    /**
     * Shows the nodes whose label does not start with "hidden", and the edges between them.
     */
    private static final ItemFilter VISIBLE = new ItemFilter() {
        // Used for both candidateNode and acceptsNode, so a hidden node is neither offered nor
        // taken into the view.
        private boolean shown(GraphNode node) {
            return !((Graph2) node.getGraph()).getNodeText(node).startsWith("hidden");
        }

        public boolean candidateNode(GraphNode node) {
            return shown(node);
        }

        // Edges are always accepted; an edge still stays out of the view while one of its ends is
        // missing.
        public boolean candidateEdge(TreeEntry edge) {
            return true;
        }

        public boolean acceptsNode(GraphNode node) {
            return shown(node);
        }

        public boolean acceptsEdge(TreeEntry edge) {
            return true;
        }

        public boolean selectsNode(GraphNode node) {
            return true;
        }
    };

    @Test
    public void viewFollowsTheModelThroughItsFilter() {
        Graph2 model = new Graph2();
        GraphNode a = model.createLabeledNodeAt(0, 0, "a");
        GraphNode hidden = model.createLabeledNodeAt(50, 0, "hidden");
        model.createEdge(a, hidden);
        GraphEditor editor = new GraphEditor(model);
        // A null factory is accepted here.
        Graph2 view = (Graph2) editor.createViewGraph(null, VISIBLE);
        assertEquals(1, view.nodeCount());
        // The edge from a to hidden is left out, since its target is not in the view.
        assertEquals(0, view.edgeCount());
        GraphNode va = editor.getViewNode(a, view);
        assertEquals("a", view.getNodeText(va));
        // getViewNode maps model to view and getModelNode maps back to the same model node.
        assertSame(a, editor.getModelNode(va));

        // new model elements reach the view, with copies of their realizers
        GraphNode b = model.createLabeledNodeAt(100, 0, "b");
        TreeEntry ab = model.createEdge(a, b);
        assertEquals(2, view.nodeCount());
        assertEquals(1, view.edgeCount());
        GraphNode vb = editor.getViewNode(b, view);
        assertEquals(100, view.getNodeCenterX(vb), 0);
        assertSame(ab, editor.getModelEdge(editor.getViewEdge(ab, view)));

        // a changed edge is reconnected, a removed node goes with its edges
        model.reconnectEdge(ab, b, a);
        // After reconnecting to b -> a, the view edge starts at b's view node.
        assertSame(vb, editor.getViewEdge(ab, view).getStartNode());
        model.removeNode(b);
        assertEquals(1, view.nodeCount());
        // Removing b also takes the edge ab out of the view.
        assertEquals(0, view.edgeCount());
        model.reInsertNode(b);
        assertEquals(2, view.nodeCount());
    }

    @Test
    public void changesOfAViewReachTheModelAndTheOtherViews() {
        Graph2 model = new Graph2();
        GraphEditor editor = new GraphEditor(model);
        // A null filter lets every element into the view.
        Graph2 first = (Graph2) editor.createViewGraph(null, null);
        Graph2 second = (Graph2) editor.createViewGraph(null, null);
        // A node made in one view is created in the model and then copied into every other view.
        GraphNode n = first.createLabeledNodeAt(10, 10, "from view");
        assertEquals(1, model.nodeCount());
        assertEquals(1, second.nodeCount());
        GraphNode m = editor.getModelNode(n);
        assertNotNull(m);
        assertEquals("from view", model.getNodeText(m));
        first.removeNode(n);
        assertEquals(0, model.nodeCount());
        assertEquals(0, second.nodeCount());
        // Once the node is gone, the second view no longer maps the model node to anything.
        assertNull(editor.getViewNode(m, second));
        assertTrue(editor.isViewGraph(second));
    }

    @Test
    public void aNodePutBackInAViewComesBackInTheOtherViews() {
        Graph2 model = new Graph2();
        GraphEditor editor = new GraphEditor(model);
        Graph2 first = (Graph2) editor.createViewGraph(null, null);
        Graph2 second = (Graph2) editor.createViewGraph(null, null);
        GraphNode n = first.createLabeledNodeAt(10, 10, "n");
        GraphNode m = editor.getModelNode(n);
        first.removeNode(n);
        // Putting the view node back restores the same model node instead of making a new one, and
        // the other view gets it again.
        first.reInsertNode(n);
        assertEquals(1, model.nodeCount());
        assertSame(m, editor.getModelNode(n));
        assertEquals(1, second.nodeCount());
        assertNotNull(editor.getViewNode(m, second));
    }

    @Test
    public void aViewMadeWithAFactoryKeepsCopyingWithIt() {
        Graph2 model = new Graph2();
        model.createLabeledNodeAt(0, 0, "a");
        final int[] made = new int[1];
        GraphFactory factory = new EditorFactoryImpl(null, null) {
            public GraphNode createNode(app.treemap.Graph2 graph, GraphNode original) {
                // Counts the copies the factory makes: one for a when the view is built and one
                // for b added later, 2 in all.
                made[0]++;
                return super.createNode(graph, original);
            }
        };
        GraphEditor editor = new GraphEditor(model);
        editor.createViewGraph(factory, null, true, true);
        model.createLabeledNodeAt(10, 0, "b");
        assertEquals(2, made[0]);
    }
}
