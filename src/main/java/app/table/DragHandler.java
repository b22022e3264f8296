/*
 * Handles node drag and drop onto a graph view. dragEnter records where the pointer entered, in
 * world coordinates. When preview or snapping is on, it also puts a copy of the dragged node into
 * the monitor's scratch graph, so dragOver can move and snap that copy under the pointer. The tool
 * drawable, the monitor and the snapper feedback all go into one ObstacleBoundsTracker, whose
 * updateView refreshes them together. drop converts and snaps the final point, clears the feedback
 * and asks the canvas to place the node; dragOver and drop rely on dragOrigin, dragAnchor, hitItem
 * and copying as dragEnter left them.
 */
package app.table;

import app.graph.support.BoolDataValue;
import app.geom.PointD;
import app.treemap.GraphNode;
import java.awt.Point;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collections;

class DragHandler implements DropTargetListener {
    /**
     * World point where the pointer entered; later offsets are measured from it.
     */
    private Point2D.Double dragOrigin;

    private ObstacleBoundsTracker dragHandles;

    private DragMonitor dragMonitor;

    private Paintable dragDrawable;

    /**
     * Centre of the preview node at entry, or dragOrigin without preview or snapping. Targets are
     * anchor + (pointer - origin): origin (100,100), anchor (110,105) and pointer (130,140) give
     * (140,145).
     */
    private Point2D.Double dragAnchor;

    private final GraphView view;

    /**
     * Realizer of the preview copy in the monitor graph; it is only refreshed when dragEnter runs
     * with preview or snapping on.
     */
    private ShapeNode hitItem;

    private final EdgeReconnector tool;

    private final Canvas canvas;
    /**
     * Set from Canvas.isCopyDrop when the tool is enabled. When true, dragOver hands the tool the
     * raw pointer and drop records the raw point as the drop point.
     */
    private boolean copying;

    
    public DragHandler(Canvas canvas, GraphView view) {
        this.canvas = canvas;
        this.view = view;
        this.dragOrigin = new Point2D.Double();
        this.dragHandles = new ObstacleBoundsTracker(view);
        this.dragMonitor = new DragMonitor(this);
        this.tool = canvas.getTool();
        this.dragDrawable = this.tool.createHandler();
        // All three feedback drawables share the tracker, so one updateView call refreshes them
        // together.
        this.dragHandles.addObstacle(this.dragMonitor);
        this.dragHandles.addObstacle(this.dragDrawable);
        this.dragHandles.addObstacle(Canvas.getSnapper(canvas).getFeedback());
        this.dragAnchor = new Point2D.Double();
    }

    
    public void dragEnter(DropTargetDragEvent dtde) {
        boolean ShapeNode_flagged = ShapeNode.flag;

        // Reset on every entry so the previous drag's copy mode cannot carry over.
        this.copying = false;
        ShapeNode r = (ShapeNode) this.canvas.getDraggedNode(dtde);
        // Drags that carry no node get no feedback and no acceptance check.
        if (r != null) {
            checkDrag(dtde);
            Point pt = dtde.getLocation();
            try {
                this.dragOrigin.x = this.view.toWorldX(pt.x);
                this.dragOrigin.y = this.view.toWorldY(pt.y);
            } catch (RuntimeException runtimeException) {
                throw runtimeException;
            }
            if (this.canvas.previewEnabled || this.canvas.snappingEnabled) {
                Graph2 g = this.dragMonitor.graph;
                // The scratch graph is cleared first so it only ever holds the current preview
                // node.
                g.clear();
                ShapeNode n = r.createCopy();
                n.setCenter(this.dragOrigin.x, this.dragOrigin.y);
                GraphNode leaf_node = g.createNodeFromRealizer(n);
                // The anchor is read from the realizer the graph returns, after the copy has been
                // centred on the entry point.
                this.hitItem = g.getNodeRealizer(leaf_node);
                this.dragAnchor.x = this.hitItem.getCenterX();
                this.dragAnchor.y = this.hitItem.getCenterY();
                if (ShapeNode_flagged) {
                    this.dragAnchor.x = this.dragOrigin.x;
                    this.dragAnchor.y = this.dragOrigin.y;
                }
            } else {
                this.dragAnchor.x = this.dragOrigin.x;
                this.dragAnchor.y = this.dragOrigin.y;
            }
            try {
                if (this.canvas.previewEnabled)
                    this.view.addDrawable(this.dragMonitor);
            } catch (RuntimeException runtimeException) {
                throw runtimeException;
            }
            try {
                if (this.canvas.isToolEnabled()) {
                    this.copying = Canvas.isCopyDrop(this.view);
                    if (isToolActive()) {
                        this.tool.handleDrop(this.view, this.dragOrigin.x, this.dragOrigin.y, this.dragDrawable);
                        this.view.removeDrawable(this.dragDrawable);
                        this.view.addDrawable(this.dragDrawable);
                    }
                }
            } catch (RuntimeException runtimeException) {
                throw runtimeException;
            }
            // Snapping is only on inside the branch above that created hitItem, so it is non-null
            // here. The snapper is prepared with that one node as the moving item, its bounds, and
            // dragOrigin as the reference point.
            if (this.canvas.snappingEnabled) {
                ArrayList leafList = new ArrayList(1);
                leafList.add(this.hitItem.getNode());
                Canvas.getSnapper(this.canvas).attach(this.view);
                Canvas.getSnapper(this.canvas).prepare(new PointD(this.dragOrigin.x, this.dragOrigin.y),
                        leafList, Collections.EMPTY_LIST, Collections.EMPTY_SET,
                        BoolDataValue.of(new Rectangle2D.Double(this.hitItem.getX(), this.hitItem.getY(), this
                                .hitItem.getWidth(), this.hitItem.getHeight())));
                this.dragHandles.updateView();
            }
        }
    }

    
    /**
     * Only rejects; a drag the canvas accepts is left to the default handling.
     */
    private void checkDrag(DropTargetDragEvent dtde) {
        try {
            if (!this.canvas.canAcceptDrag(dtde))
                dtde.rejectDrag();
        } catch (RuntimeException runtimeException) {
            throw runtimeException;
        }
    }

    
    public void drop(DropTargetDropEvent dtde) {
        boolean ShapeNode_flagged = ShapeNode.flag;

        Point pt = dtde.getLocation();
        double world_x = this.view.toWorldX(pt.x);
        double world_y = this.view.toWorldY(pt.y);
        // The snap is taken before clearFeedback, which resets the snapper.
        PointD src = this.canvas.snappingEnabled ? Canvas.getSnapper(this.canvas).snap(new PointD(world_x, world_y)) : new PointD(world_x, world_y);
        try {
            clearFeedback();
            if (!this.canvas.canAcceptDrop(dtde)) {
                dtde.rejectDrop();
                return;
            }
        } catch (RuntimeException runtimeException) {
            throw runtimeException;
        }
        try {
            // The drop must be accepted, with the user's action, before the canvas is asked for
            // the dropped node.
            dtde.acceptDrop(dtde.getDropAction());
            ShapeNode r = (ShapeNode) this.canvas.getDroppedNode(dtde);
            if (r != null) {
                double dest_x;
                double dest_y;
                if (this.canvas.previewEnabled || this.canvas.snappingEnabled) {
                    // Keeps the pointer-to-node offset from the preview, so the node lands where
                    // the preview was drawn.
                    dest_x = this.dragAnchor.x + src.x - this.dragOrigin.x;
                    dest_y = this.dragAnchor.y + src.y - this.dragOrigin.y;
                    if (ShapeNode_flagged) {
                        dest_x = world_x;
                        dest_y = world_y;
                    }
                } else {
                    dest_x = world_x;
                    dest_y = world_y;
                }
                // A drop point is recorded only for copy drops; otherwise it is cleared to null.
                Canvas.setDropPoint(this.view, this.copying ? new PointD(world_x, world_y) : null);
                // Success is reported only when the canvas places the node; every other path, a
                // thrown exception included, reports false.
                if (this.canvas.dropNode(this.view, r, dest_x, dest_y)) {
                    dtde.dropComplete(true);
                    this.canvas.dropDone(this.view);
                    if (!ShapeNode_flagged)
                        return;
                }
                dtde.dropComplete(false);
                if (!ShapeNode_flagged)
                    return;
            }
            dtde.dropComplete(false);
        } catch (RuntimeException runtimeException) {
            dtde.dropComplete(false);
            throw runtimeException;
        }
    }

    
    /**
     * Shared by drop and dragExit so that both remove the drawables and reset the snapper in the
     * same way.
     */
    private void clearFeedback() {
        try {
            this.view.removeDrawable(this.dragDrawable);
            this.view.removeDrawable(this.dragMonitor);
            this.view.updateView();
            if (this.canvas.snappingEnabled) {
                Canvas.getSnapper(this.canvas).reset();
                this.dragHandles.updateView();
            }
        } catch (RuntimeException runtimeException) {
            throw runtimeException;
        }
    }

    
    public void dragExit(DropTargetEvent dte) {
        clearFeedback();
    }

    
    public void dropActionChanged(DropTargetDragEvent dtde) {
        checkDrag(dtde);
    }

    
    /**
     * Uses the same anchor-offset formula as drop, so the preview sits exactly where a drop would
     * place the node.
     */
    public void dragOver(DropTargetDragEvent dtde) {
        ShapeNode r = this.hitItem;
        try {
            boolean isOnGraph = this.canvas.previewEnabled && (r != null);
            boolean validObject = isToolActive();
            if (isOnGraph || validObject) {
                Point pt = dtde.getLocation();
                double world_x = this.view.toWorldX(pt.x);
                double world_y = this.view.toWorldY(pt.y);
                if (isOnGraph) {
                    PointD src = this.canvas.snappingEnabled ? Canvas.getSnapper(this.canvas).snap(new PointD(world_x, world_y)) : new PointD(world_x, world_y);
                    // In copy mode the tool still gets the unsnapped pointer, while the preview
                    // itself uses the snapped point.
                    if (!this.copying) {
                        world_x = src.x;
                        world_y = src.y;
                    }
                    r.setCenter(this.dragAnchor.x + src.x - this.dragOrigin.x, this.dragAnchor.y + src.y - this.dragOrigin.y);
                }
                try {
                    if (validObject) {
                        this.tool.handleDrop(this.view, world_x, world_y, this.dragDrawable);
                    }
                } catch (RuntimeException runtimeException) {
                    throw runtimeException;
                } this.dragHandles.updateView();
            }
        } catch (RuntimeException runtimeException) {
            throw runtimeException;
        }

        // Acceptance is checked on every move, so it can change while the pointer moves over the
        // view.
        checkDrag(dtde);
    }

    
    private boolean isToolActive() {
        return this.tool.getEnabled();
    }
}
