package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetContext;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.lang.reflect.Field;

import org.junit.Test;

import app.geom.PointD;
import app.treemap.GraphNode;
import app.treemap.TreeEntry;

public class DropTest {

    @Test
    public void aNodeDroppedOnAnEdgeSplitsIt() {
        Graph2 graph = new Graph2();
        GraphNode a = graph.createNodeAt(0, 0);
        GraphNode b = graph.createNodeAt(200, 0);
        TreeEntry edge = graph.createEdge(a, b);
        // bends at x 60 and 140 on y 0, so x 100 hits the middle span
        graph.getEdgeRealizer(edge).appendBend(60, 0);
        graph.getEdgeRealizer(edge).appendBend(140, 0);
        GraphView view = new GraphView(graph);
        Canvas canvas = new Canvas();

        Paintable feedback = canvas.getTool().createHandler();
        // the feedback for a drop on the edge paints something, so its bounds are not empty
        canvas.getTool().handleDrop(view, 100, 0, feedback);
        assertTrue(feedback.getBounds().width > 0);

        Canvas.setDropPoint(view, new PointD(100, 0));
        assertTrue(canvas.dropNode(view, graph.getNodePrototype(), 100, 0));
        canvas.dropDone(view);
        assertEquals(3, graph.nodeCount());
        assertEquals(2, graph.edgeCount());
        // the dropped node is the third one made
        GraphNode c = graph.getNodeArray()[2];
        assertEquals(100, graph.getNodeCenterX(c), 0);
        // the split edge keeps a as its source and now ends at the new node; a second edge runs on
        // to b
        assertSame(c, edge.getEndNode());
        TreeEntry second = graph.getEdgeArray()[1];
        assertSame(c, second.getStartNode());
        assertSame(b, second.getEndNode());
        // each half keeps the bend on its own side of x 100: 60 before, 140 after
        assertEquals(1, graph.getEdgeRealizer(edge).bendCount());
        assertEquals(60, graph.getEdgeRealizer(edge).getBend(0).getX(), 0);
        assertEquals(1, graph.getEdgeRealizer(second).bendCount());
        assertEquals(140, graph.getEdgeRealizer(second).getBend(0).getX(), 0);

        // off the edge at y 300 the drop only adds a node and splits nothing
        canvas.dropNode(view, graph.getNodePrototype(), 100, 300);
        assertEquals(4, graph.nodeCount());
        assertEquals(2, graph.edgeCount());
        // (0, 0) is a's center, and no edge is found there
        assertFalse(canvas.getTool().findEdgeAt(view, new PointD(0, 0)) != null);
    }

    @Test
    public void splittingAnInterEdgeKeepsItsRealSource() {
        Graph2 graph = new Graph2();
        app.graph.layout.GraphController hierarchy = new app.graph.layout.GraphController(graph);
        GraphNode folder = graph.createNodeAt(0, 0);
        GraphNode inner = hierarchy.createSubgraph(folder).createNode();
        GraphNode b = graph.createNodeAt(200, 0);
        TreeEntry edge = graph.createEdge(folder, b);
        // the edge is drawn from the folder, but its real source is the inner node
        hierarchy.linkEndpoints(edge, inner, b);
        GraphView view = new GraphView(graph);
        Canvas canvas = new Canvas();

        Canvas.setDropPoint(view, new PointD(100, 0));
        canvas.dropNode(view, graph.getNodePrototype(), 100, 0);
        GraphNode c = graph.getNodeArray()[2];
        assertSame(c, edge.getEndNode());
        // after the split the first half still starts at the folder with inner as its source
        // group, and the new half from c to b is an ordinary edge
        assertSame(folder, edge.getStartNode());
        assertSame(inner, hierarchy.getSourceGroup(edge));
        TreeEntry second = graph.getEdgeArray()[1];
        assertSame(c, second.getStartNode());
        assertSame(b, second.getEndNode());
        assertFalse(hierarchy.isInterEdge(second));
    }

    /**
     * allocateInstance makes the context and the target without running either constructor;
     * putObject then writes the target into the context's private dropTarget field
     */
    public static DropTargetContext dropContext() throws Exception {
        // DropTarget refuses to be made headless; the events only need a context and a target
        Field field = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        field.setAccessible(true);
        Object unsafe = field.get(null);
        Class type = unsafe.getClass();
        Object context = type.getMethod("allocateInstance", Class.class).invoke(unsafe, DropTargetContext.class);
        Object target = type.getMethod("allocateInstance", Class.class).invoke(unsafe, DropTarget.class);
        Object offset = type.getMethod("objectFieldOffset", Field.class)
            .invoke(unsafe, DropTargetContext.class.getDeclaredField("dropTarget"));
        type.getMethod("putObject", Object.class, long.class, Object.class).invoke(unsafe, context, offset, target);
        return (DropTargetContext) context;
    }

    @Test
    public void aNodeDroppedFromThePaletteSnapsWhereSnappingIsOn() throws Exception {
        Graph2 graph = new Graph2();
        graph.createNodeAt(100, 100);
        GraphView view = new GraphView(graph);
        view.setSize(400, 300);
        Canvas canvas = new Canvas();
        canvas.setSnappingEnabled(true);
        DragHandler handler = new DragHandler(canvas, view);
        // stands in for a palette drag, offering the graph's node prototype under REALIZER_FLAVOR
        final Transferable palette = new Transferable() {
            public DataFlavor[] getTransferDataFlavors() {
                return new DataFlavor[] {Canvas.REALIZER_FLAVOR};
            }

            public boolean isDataFlavorSupported(DataFlavor flavor) {
                return Canvas.REALIZER_FLAVOR.equals(flavor);
            }

            public Object getTransferData(DataFlavor flavor) {
                return graph.getNodePrototype();
            }
        };
        DropTargetContext context = dropContext();
        int copy = DnDConstants.ACTION_COPY;
        // the context built above holds no transfer data, so each event hands out the palette
        // itself
        handler.dragEnter(new DropTargetDragEvent(context, new Point(300, 103), copy, copy) {
            public Transferable getTransferable() {
                return palette;
            }
        });
        handler.drop(new DropTargetDropEvent(context, new Point(250, 101), copy, copy) {
            public Transferable getTransferable() {
                return palette;
            }
        });
        // dropped at (250, 101), the node snaps to the other node's center line y = 100
        GraphNode dropped = graph.getNodeArray()[1];
        // x stays at 250, far from the other node's x 100
        assertEquals(250, graph.getNodeCenterX(dropped), 1e-9);
        assertEquals(100, graph.getNodeCenterY(dropped), 1e-9);
    }
}
