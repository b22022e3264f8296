package app.table;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.Timer;

import app.geom.PointD;
import app.graph.support.BoolDataValue;
import app.treemap.Cursor2;
import app.treemap.GraphNode;

/**
 * The mode for editing a graph with the mouse. A click on empty space makes a node there; a press
 * on a node selects it (Shift adds it to the selection), and a drag moves the selected nodes and
 * bends, along one axis while Shift is held. A drag that starts on a node that was not selected
 * draws a new edge, made when it ends on a node. A drag on empty space selects the nodes and bends
 * in its box. Escape cancels a move or a new edge. While a drag goes past the border of the view,
 * the view scrolls on its own. With snapping on, a moved node snaps to the lines through the
 * centers of the other nodes (SnapSupport). A click goes first to the interaction modes added to
 * the edit mode.
 */
public class EditMode extends AbstractMode {

    /**
     * The drag state is set on press and put back to NONE by end(); it picks what a drag and a
     * release do.
     */
    private static final int NONE = 0;

    private static final int MOVE = 1;

    private static final int EDGE = 2;

    private static final int BOX = 3;

    /**
     * How near the border a drag makes the view scroll, in view pixels.
     */
    static final int SCROLL_MARGIN = 10;

    /**
     * Set once the full MouseEvent constructor proved to be missing at run time.
     */
    private static boolean legacyMode;

    private int state = NONE;

    private double startX;

    private double startY;

    private double movedX;

    private double movedY;

    private GraphNode source;

    private final Rectangle2D.Double box = new Rectangle2D.Double();

    private final Line2D.Double line = new Line2D.Double();

    final RepeatingMouseDispatcher scroller = new RepeatingMouseDispatcher(this);

    /**
     * Every 50 ms while running, the scroller gets the last drag event that autoScroll stored.
     */
    private final Timer scrollTimer = new Timer(50, scroller);

    private final SnapSupport snapper = new SnapSupport();

    private boolean snappingEnabled;

    private final List interactionModes = new ArrayList();

    private final Paintable feedback = new Paintable() {
        public void paint(Graphics2D g) {
            g.setColor(Color.gray);
            g.setStroke(new BasicStroke(1));
            // One drawable serves both states: the box during a box drag, the line otherwise.
            g.draw(state == BOX ? (java.awt.Shape) box : line);
        }

        public Rectangle getBounds() {
            return (state == BOX ? box.getBounds() : line.getBounds());
        }
    };

    public void addInteractionMode(InteractionMode mode) {
        interactionModes.add(mode);
    }

    private InputEvent inGraph(MouseEvent e) {
        return new InputEvent(view, e, view.toWorldX(e.getX()), view.toWorldY(e.getY()));
    }

    public void mouseClicked(MouseEvent e) {
        InputEvent event = inGraph(e);
        // The first mode that accepts the click consumes it; the base class sees the click only
        // when no mode does.
        for (int i = 0; i < interactionModes.size(); i++) {
            InteractionMode mode = (InteractionMode) interactionModes.get(i);
            if (mode.acceptsEvent(event)) {
                mode.applySelection(event);
                return;
            }
        }
        super.mouseClicked(e);
    }

    public void mouseMoved(MouseEvent e) {
        java.awt.Cursor cursor = null;
        InputEvent event = inGraph(e);
        // The first mode that gives a cursor wins; when none does, the view's cursor is set to
        // null.
        for (int i = 0; i < interactionModes.size() && cursor == null; i++) {
            cursor = ((InteractionMode) interactionModes.get(i)).getCursor(event);
        }
        view.setCursor(cursor);
        super.mouseMoved(e);
    }

    public void setSnappingEnabled(boolean snappingEnabled) {
        this.snappingEnabled = snappingEnabled;
    }

    public SnapSupport getSnapSupport() {
        return snapper;
    }

    static boolean isLegacyMode() {
        return legacyMode;
    }

    /**
     * The field is static, so this holds for every edit mode at once.
     */
    static void setLegacyMode(boolean legacy) {
        legacyMode = legacy;
    }

    public void mousePressed(double x, double y) {
        Graph2 graph = view.getGraph();
        HitInfo2 hit = graph.createDefaultDragEdit(x, y);
        startX = x;
        startY = y;
        movedX = movedY = 0;
        if (hit.isNode()) {
            GraphNode node = hit.getNode();
            if (graph.isNodeSelected(node)) {
                state = MOVE;
                // Snapping is prepared once on press, from the selected nodes and the press point,
                // so each drag step snaps against the same start.
                if (snappingEnabled) {
                    List moved = new ArrayList();
                    for (Cursor2 c = graph.getSelectedNodes(); c.hasNode(); c.advance()) {
                        moved.add(c.getOwner());
                    }
                    snapper.attach(view);
                    snapper.prepare(new PointD(x, y), moved, Collections.EMPTY_LIST, Collections.EMPTY_SET,
                            BoolDataValue.of(graph.getNodeRealizer(node).getFrame()));
                    view.addDrawable(snapper.getFeedback());
                }
            } else {
                // Unless isHeld, the press replaces the selection instead of adding to it.
                if (!isHeld()) {
                    graph.setAllSelected(false);
                }
                graph.setNodeSelected(node, true);
                source = node;
                state = EDGE;
                line.setLine(graph.getNodeCenterX(node), graph.getNodeCenterY(node), x, y);
            }
        } else {
            if (!isHeld()) {
                graph.setAllSelected(false);
            }
            state = BOX;
            box.setRect(x, y, 0, 0);
        }
        view.updateView();
    }

    public void mouseDragged(MouseEvent e) {
        autoScroll(e);
        super.mouseDragged(e);
    }

    public void mouseDragged(double x, double y) {
        Graph2 graph = view.getGraph();
        if (state == MOVE) {
            // Snapping comes before the axis lock, so under the lock the snapped position is kept
            // only on the free axis.
            if (snappingEnabled) {
                PointD snapped = snapper.snap(new PointD(x, y));
                x = snapped.x;
                y = snapped.y;
            }
            double toX = x;
            double toY = y;
            if (isHeld()) {
                // along the axis that the drag went further on
                if (Math.abs(x - startX) > Math.abs(y - startY)) {
                    toY = startY;
                } else {
                    toX = startX;
                }
            }
            // This is the step since the last drag event, since movedX and movedY sum what was
            // applied. Pressed at x 10 with 5 applied, a drag to 18 moves by 3.
            double dx = toX - startX - movedX;
            double dy = toY - startY - movedY;
            // This runs only while nothing is applied yet, so the before state is recorded ahead
            // of the first real step.
            if (movedX == 0 && movedY == 0 && (dx != 0 || dy != 0)) {
                // the realizers from before the move, one step for the graph's undo manager
                graph.firePreEvent();
                graph.fireNodesChanged(graph.getSelectedNodes());
                graph.firePostEvent();
            }
            moveSelection(graph, dx, dy);
            movedX += dx;
            movedY += dy;
        } else if (state == EDGE) {
            line.x2 = x;
            line.y2 = y;
            showFeedback();
        } else if (state == BOX) {
            box.setFrameFromDiagonal(startX, startY, x, y);
            showFeedback();
        }
        view.updateView();
    }

    public void mouseReleased(double x, double y) {
        // The timer is stopped first so it cannot replay a stored drag after the release.
        stopScrolling();
        Graph2 graph = view.getGraph();
        if (state == EDGE) {
            HitInfo2 hit = graph.createDefaultDragEdit(x, y);
            // A release at the press point makes no edge, so pressing and releasing on an
            // unselected node only selects it.
            if (hit.isNode() && (x != startX || y != startY)) {
                graph.createEdge(source, hit.getNode());
            }
        } else if (state == BOX) {
            graph.setBoundsOf(box.x, box.y, box.width, box.height);
        }
        end();
    }

    /**
     * A click on empty space makes a node there.
     */
    public void mouseClicked(double x, double y) {
        Graph2 graph = view.getGraph();
        if (!graph.createDefaultDragEdit(x, y).isNode()) {
            graph.createNodeAt(x, y);
            view.updateView();
        }
    }

    public void cancel() {
        if (state == MOVE) {
            // Moves the selection back by everything applied since the press.
            moveSelection(view.getGraph(), -movedX, -movedY);
        }
        stopScrolling();
        end();
        super.cancel();
    }

    private void moveSelection(Graph2 graph, double dx, double dy) {
        graph.moveNodes(graph.getSelectedNodes(), dx, dy);
        graph.moveBends(graph.getSelectedBends(), dx, dy);
    }

    private void showFeedback() {
        // The feedback is removed before it is added, so repeated drags keep one copy of it in the
        // view.
        view.removeDrawable(feedback);
        view.addDrawable(feedback);
    }

    /**
     * Also resets the snapper, so the next move prepares it afresh.
     */
    private void end() {
        state = NONE;
        source = null;
        view.removeDrawable(feedback);
        view.removeDrawable(snapper.getFeedback());
        snapper.reset();
        view.updateView();
    }

    /**
     * Scrolls the view while the drag is beyond its border: the further, the faster.
     */
    private void autoScroll(MouseEvent e) {
        // Negative within the left margin, positive within the right one, zero between. With width
        // 500, x 3 gives -7 and x 505 gives 15.
        int dx = Math.min(0, e.getX() - SCROLL_MARGIN) + Math.max(0, e.getX() - view.getWidth() + SCROLL_MARGIN);
        int dy = Math.min(0, e.getY() - SCROLL_MARGIN) + Math.max(0, e.getY() - view.getHeight() + SCROLL_MARGIN);
        scroller.dx = dx;
        scroller.dy = dy;
        scroller.pendingEvent = e;
        // The timer runs only while the pointer is in a margin or beyond it.
        if (dx == 0 && dy == 0) {
            scrollTimer.stop();
        } else if (!scrollTimer.isRunning()) {
            scrollTimer.start();
        }
    }

    private void stopScrolling() {
        scrollTimer.stop();
        // Dropped so a stopped scroller keeps no event of the finished drag.
        scroller.pendingEvent = null;
    }

    public void dispose() {
        stopScrolling();
        super.dispose();
    }
}
