package app.table;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceAdapter;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;

import app.geom.PointD;
import app.treemap.GraphNode;
import app.treemap.TreeEntry;

/**
 * Drag and drop of realizers into views. A palette starts the drag of a node or an edge realizer;
 * a view the canvas is installed on takes a dropped node realizer and creates a node with a copy
 * of it where it is dropped. While the node is dragged the view shows a preview of it and, with
 * snapping on, snaps it to the other nodes; with the edge reconnector enabled, a node dropped onto
 * an edge splits the edge there.
 */
public class Canvas {

    /**
     * The kind of data that a drag from a palette carries: the realizer itself.
     */
    public static final DataFlavor REALIZER_FLAVOR = new DataFlavor(Object.class, "realizer");

    /**
     * Client property of the view that holds the pending drop point; dropDone clears it.
     */
    private static final String DROP_POINT_KEY = "Canvas.dropPoint";

    boolean previewEnabled = true;

    boolean snappingEnabled;

    private boolean toolEnabled = true;

    private final EdgeReconnector tool = new EdgeReconnector();

    private final SnapSupport snapper = new SnapSupport();

    private Object dragSource;

    private Label2 draggedRealizer;

    /**
     * Lets the view take drops of node realizers.
     */
    public void install(GraphView view) {
        // The drop target attaches itself to the view when it is made, so no reference is kept.
        new DropTarget(view, DnDConstants.ACTION_COPY_OR_MOVE, new DragHandler(this, view));
    }

    /**
     * Starts dragging a node realizer, on the gesture that the palette's drag recognizer reports.
     */
    public void startDrag(DragGestureEvent gesture, ShapeNode realizer) {
        // A node drag leaves the dragged edge realizer as it is; only an edge drag sets it.
        dragSource = realizer;
        gesture.startDrag(DragSource.DefaultCopyDrop, transfer(realizer), new NodeDragEndListener(this, realizer));
    }

    /**
     * Starts dragging an edge realizer; the canvas knows it as its dragged realizer until the drag
     * ends. A view takes no edge realizer.
     */
    public void startDrag(DragGestureEvent gesture, Label2 realizer) {
        dragSource = realizer;
        draggedRealizer = realizer;
        // startDrag takes one listener, so these three run from it, in array order, when the drag
        // ends.
        final DragSourceAdapter[] ends = {new PortDragEndListener(this, realizer), new DragSourceCleanupAdapter(this, realizer),
            new DragEndHandler(this)};
        gesture.startDrag(DragSource.DefaultCopyDrop, transfer(realizer), new DragSourceAdapter() {
            public void dragDropEnd(DragSourceDropEvent event) {
                for (int i = 0; i < ends.length; i++) {
                    ends[i].dragDropEnd(event);
                }
            }
        });
    }

    /**
     * Hands out the realizer itself, not a copy; dropNode makes the copy, so the palette's
     * realizer is never placed in a graph.
     */
    private static Transferable transfer(final Object realizer) {
        return new Transferable() {
            public DataFlavor[] getTransferDataFlavors() {
                return new DataFlavor[] {REALIZER_FLAVOR};
            }

            public boolean isDataFlavorSupported(DataFlavor flavor) {
                return REALIZER_FLAVOR.equals(flavor);
            }

            public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
                if (!isDataFlavorSupported(flavor)) {
                    throw new UnsupportedFlavorException(flavor);
                }
                return realizer;
            }
        };
    }

    /**
     * A foreign flavor or any failure to read the data gives null, so the drag or drop is refused
     * instead of throwing.
     */
    private static Object realizerOf(Transferable transfer) {
        try {
            return transfer.isDataFlavorSupported(REALIZER_FLAVOR) ? transfer.getTransferData(REALIZER_FLAVOR) : null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The node realizer being dragged, or null.
     */
    Object getDraggedNode(DropTargetDragEvent event) {
        Object realizer = realizerOf(event.getTransferable());
        // Edge realizers and other objects count as no node, so views refuse them.
        return realizer instanceof ShapeNode ? realizer : null;
    }

    Object getDroppedNode(DropTargetDropEvent event) {
        Object realizer = realizerOf(event.getTransferable());
        return realizer instanceof ShapeNode ? realizer : null;
    }

    boolean canAcceptDrag(DropTargetDragEvent event) {
        return getDraggedNode(event) != null;
    }

    boolean canAcceptDrop(DropTargetDropEvent event) {
        return getDroppedNode(event) != null;
    }

    EdgeReconnector getTool() {
        return tool;
    }

    /**
     * Whether a node dropped onto an edge splits it.
     */
    public boolean isToolEnabled() {
        return toolEnabled;
    }

    /**
     * Whether a dragged node snaps to the other nodes, as in the edit mode.
     */
    public void setSnappingEnabled(boolean snappingEnabled) {
        this.snappingEnabled = snappingEnabled;
    }

    static SnapSupport getSnapper(Canvas canvas) {
        return canvas.snapper;
    }

    /**
     * Whether the view holds an edge that a dropped node may split.
     */
    static boolean isCopyDrop(GraphView view) {
        return view.getGraph().edgeCount() > 0;
    }

    /**
     * The point of the next drop into the view that splits the edge there, or null.
     */
    static void setDropPoint(GraphView view, PointD point) {
        view.putClientProperty(DROP_POINT_KEY, point);
    }

    /**
     * Creates a node with a copy of the realizer centered at (x, y); where a drop point is set and
     * an edge lies there, the node splits that edge.
     */
    boolean dropNode(GraphView view, ShapeNode realizer, double x, double y) {
        Graph2 graph = view.getGraph();
        // Each drop places its own copy, so the same palette realizer can be dropped again and
        // again.
        ShapeNode copy = realizer.createCopy();
        copy.setCenter(x, y);
        PointD point = (PointD) view.getClientProperty(DROP_POINT_KEY);
        // An edge is only looked for when a drop point is set and the reconnector is enabled; the
        // node is made before the split so the split can attach it.
        TreeEntry edge = point != null && tool.getEnabled() ? tool.findEdgeAt(view, point) : null;
        GraphNode node = graph.createNodeFromRealizer(copy);
        if (edge != null) {
            tool.reconnectInTransaction(graph, edge, point, node);
        }
        // Always true: the node is created even where no edge is split.
        return true;
    }

    /**
     * After a drop: the drop point is spent and the view shows the new node.
     */
    void dropDone(GraphView view) {
        // Cleared after every drop so a later drop does not split an edge at a stale point.
        setDropPoint(view, null);
        view.updateView();
    }

    static Object getDragSource(Canvas canvas) {
        return canvas.dragSource;
    }

    static void setDragSource(Canvas canvas, Object source) {
        canvas.dragSource = source;
    }

    static Label2 getDraggedRealizer(Canvas canvas) {
        return canvas.draggedRealizer;
    }

    static void setDraggedRealizer(Canvas canvas, Label2 realizer) {
        canvas.draggedRealizer = realizer;
    }
}
