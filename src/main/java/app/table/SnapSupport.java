package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import app.geom.PointD;
import app.treemap.Handle;
import app.treemap.Cursor2;
import app.treemap.GraphNode;

/**
 * Snaps a moved node to the others: its center snaps to the lines through the centers of the
 * nodes that stay, and back to the vertical through the point where the move began (the
 * reference), each within the snap distance in view pixels. The feedback shows the lines the node
 * lies on, and marks where a vertical and a horizontal one cross at the node (SnapLineIntersector).
 */
public class SnapSupport {

    private GraphView view;

    /**
     * The origin of the last prepared move; PointD.ORIGIN until prepare runs.
     */
    private PointD reference = PointD.ORIGIN;

    /**
     * In view pixels, not graph units.
     */
    private double distance = 5;

    /**
     * Tried in order by snap; the first rule that sets a bit wins that axis, and later rules for
     * the same bit add nothing.
     */
    private final List constraints = new ArrayList();

    /**
     * The rules the snapped point lies on; each snap refills the list, and the feedback draws it.
     */
    private final List matched = new ArrayList();

    private PointD snapped;

    private SnapGuide guide;

    private SnapHandle handle;

    private Paintable crossing;

    /**
     * paint and getBounds walk the same items, so the bounds cover everything painted.
     */
    private final Paintable feedback = new Paintable() {
        public void paint(Graphics2D g) {
            for (Iterator it = matched.iterator(); it.hasNext(); ) {
                Paintable p = ((SnapConstraint) it.next()).getPaintable();
                if (p != null) {
                    p.paint(g);
                }
            }
            if (crossing != null) {
                crossing.paint(g);
            }
        }

        public Rectangle getBounds() {
            Rectangle bounds = new Rectangle();
            for (Iterator it = matched.iterator(); it.hasNext(); ) {
                Paintable p = ((SnapConstraint) it.next()).getPaintable();
                if (p != null) {
                    bounds.add(p.getBounds());
                }
            }
            if (crossing != null) {
                bounds.add(crossing.getBounds());
            }
            return bounds;
        }
    };

    public void attach(GraphView view) {
        this.view = view;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public PointD getReference() {
        return reference;
    }

    public Paintable getFeedback() {
        return feedback;
    }

    /**
     * Makes the rules for a move that begins at the origin and moves the nodes; the bounds give
     * the box of a moved node, whose center snaps. Moved bends and the ignored nodes give no rules.
     */
    public void prepare(PointD origin, Collection movedNodes, Collection movedBends, Set ignored, Handle bounds) {
        reset();
        reference = origin;
        // Turns view pixels into graph units: 5 pixels at zoom 2 give 2.5 units.
        double tolerance = distance / view.getZoom();
        double offsetX = 0;
        double offsetY = 0;
        // Only the first moved node's center snaps. With no moved nodes the offset stays zero, so
        // the origin itself is used.
        if (!movedNodes.isEmpty()) {
            Rectangle2D box = (Rectangle2D) bounds.get(movedNodes.iterator().next());
            offsetX = box.getCenterX() - origin.x;
            offsetY = box.getCenterY() - origin.y;
        }
        handle = new SnapHandle(origin);
        guide = new SnapGuide(new PointD(origin.x + offsetX, origin.y + offsetY), tolerance);
        Graph2 graph = view.getGraph();
        Rectangle area = graph.computeBounds();
        for (Cursor2 c = graph.nodes(); c.hasNode(); c.advance()) {
            GraphNode node = c.getOwner();
            if (movedNodes.contains(node) || ignored.contains(node)) {
                continue;
            }
            double x = graph.getNodeCenterX(node);
            double y = graph.getNodeCenterY(node);
            // The value is the center less the offset, while the drawn line stays on the center: a
            // center at x 200 with offset 10 gives the value 190 and a line at 200.
            constraints.add(new AxisSnapper(tolerance, line(x, area.y, x, area.y + area.height), true, x - offsetX, node));
            constraints.add(new AxisSnapper(tolerance, line(area.x, y, area.x + area.width, y), false, y - offsetY, node));
        }
        // Its line runs through the moved center where the move began.
        constraints.add(new PortSnapHandler(this, tolerance, line(origin.x + offsetX, area.y, origin.x + offsetX, area.y + area.height)));
    }

    /**
     * The point, moved onto the nearest rules within their tolerance, one for x and one for y.
     */
    public PointD snap(PointD point) {
        // Clearing first keeps rules matched by an earlier point out of the feedback.
        matched.clear();
        Point2D.Double requested = new Point2D.Double(point.x, point.y);
        byte state = 0;
        for (Iterator it = constraints.iterator(); it.hasNext(); ) {
            SnapConstraint constraint = (SnapConstraint) it.next();
            // Each rule works on a copy, so a rule that is rejected leaves the point as it was.
            Point2D.Double trial = new Point2D.Double(requested.x, requested.y);
            byte next = constraint.snapPoint(point, trial, state);
            // A rule counts only if it sets a bit not yet set and stays within its own tolerance.
            if ((next & ~state) != 0 && trial.distance(requested) <= constraint.getTolerance()) {
                requested.setLocation(trial);
                state = next;
            }
        }
        snapped = new PointD(requested.x, requested.y);
        // Matching runs against the final point after all rules have snapped, so a rule can match
        // even though another rule moved the point.
        for (Iterator it = constraints.iterator(); it.hasNext(); ) {
            SnapConstraint constraint = (SnapConstraint) it.next();
            if (constraint.matchesTarget(point, snapped, state)) {
                matched.add(constraint);
            }
        }
        crossing = null;
        SnapConstraint along = null;
        SnapLine across = null;
        // Keeps the last matched rule drawn as a vertical SnapLine, and the last other matched
        // AxisSnapper.
        for (Iterator it = matched.iterator(); it.hasNext(); ) {
            SnapConstraint constraint = (SnapConstraint) it.next();
            if (constraint.getPaintable() instanceof SnapLine && ((SnapLine) constraint.getPaintable()).isVertical()) {
                across = (SnapLine) constraint.getPaintable();
            } else if (constraint instanceof AxisSnapper) {
                along = constraint;
            }
        }
        if (along != null && across != null) {
            // A crossing is marked only where both a vertical and another axis rule match.
            crossing = new SnapLineIntersector(guide, along.getTolerance(), along.getPaintable(), false, snapped.y, along.getKey(), across).snapTo(handle, snapped);
        }
        return snapped;
    }

    /**
     * Leaves reference, guide and handle as they are; prepare sets them again.
     */
    public void reset() {
        constraints.clear();
        matched.clear();
        crossing = null;
    }

    private static Paintable line(double x1, double y1, double x2, double y2) {
        // Vertical exactly when x1 equals x2, otherwise horizontal at y1. Either way the line is
        // stretched 20 units past both ends.
        return x1 == x2 ? new SnapLine(true, x1, y1 - 20, y2 + 20) : new SnapLine(false, y1, x1 - 20, x2 + 20);
    }
}
