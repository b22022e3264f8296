package app.table;

import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

import app.geom.PointD;

/**
 * Helpers that edge realizers share for their paths: the straight path through the route, the
 * clipping of a path at the borders of its end nodes, and the shortening of its ends where arrows
 * sit. Curves are flattened into straight pieces as they are clipped.
 */
final class CurveUtil {

    /**
     * Curves become straight pieces that stray at most 0.25 units from the curve.
     */
    private static final double FLATNESS = 0.25;

    private CurveUtil() {
    }

    /**
     * Lays the straight route of the realizer into the path, clipped at the end nodes.
     */
    static byte updateStraightPath(Label2 realizer, GeneralPath path, Point2D sourceOut, Point2D targetOut) {
        // The route must hold at least one point, since route[0] is read unconditionally.
        PointD[] route = realizer.getRoute();
        GeneralPath straight = new GeneralPath();
        straight.moveTo((float) route[0].x, (float) route[0].y);
        for (int i = 1; i < route.length; i++) {
            straight.lineTo((float) route[i].x, (float) route[i].y);
        }
        return clipPath(realizer, straight, path, sourceOut, targetOut);
    }

    /**
     * Puts the part of the source path that lies outside both end nodes into the target path, and
     * the border points into the two points; the ends are then shortened for the arrows. Returns
     * 0, leaving the target empty, when no part lies outside.
     */
    static byte clipPath(Label2 realizer, GeneralPath source, GeneralPath target, Point2D sourceOut, Point2D targetOut) {
        List points = flatten(source);
        target.reset();
        // The target was already reset, so it stays empty when there is nothing to clip.
        if (points.size() < 2) {
            return 0;
        }
        ShapeNode from = realizer.getSourceNode();
        ShapeNode to = realizer.getTargetNode();
        int first = 0;
        Point2D.Double start = new Point2D.Double();
        Point2D p0 = (Point2D) points.get(0);
        if (from.contains(p0.getX(), p0.getY())) {
            // Afterwards, first is the index of the first point outside the source node. If every
            // point is inside, 0 is returned.
            while (first < points.size() && from.contains(((Point2D) points.get(first)).getX(), ((Point2D) points.get(first)).getY())) {
                first++;
            }
            if (first == points.size()) {
                return 0;
            }
            // first is at least 1 here, so this piece crosses the border. If no crossing is found,
            // the first outside point becomes the start.
            Point2D in = (Point2D) points.get(first - 1);
            Point2D out = (Point2D) points.get(first);
            if (!from.findIntersection(in.getX(), in.getY(), out.getX(), out.getY(), start)) {
                start.setLocation(out);
            }
        } else {
            start.setLocation(p0);
            // p0 is the start itself, so interior points begin at index 1.
            first = 1;
        }
        int last = points.size() - 1;
        Point2D.Double end = new Point2D.Double();
        Point2D pn = (Point2D) points.get(last);
        if (to.contains(pn.getX(), pn.getY())) {
            while (last >= 0 && to.contains(((Point2D) points.get(last)).getX(), ((Point2D) points.get(last)).getY())) {
                last--;
            }
            if (last < 0) {
                return 0;
            }
            Point2D in = (Point2D) points.get(last + 1);
            Point2D out = (Point2D) points.get(last);
            if (!to.findIntersection(in.getX(), in.getY(), out.getX(), out.getY(), end)) {
                end.setLocation(out);
            }
        } else {
            end.setLocation(pn);
            // pn is the end itself, so interior points stop one before it.
            last = points.size() - 2;
        }
        // This happens when the parts inside the two nodes overlap. Example: with 3 points, where
        // the source holds 0 and 1 and the target holds 1 and 2, first is 2 and last is 0. first
        // == last+1 gives a single start-to-end piece.
        if (first > last + 1) {
            return 0;
        }
        target.moveTo((float) start.x, (float) start.y);
        for (int i = first; i <= last; i++) {
            Point2D p = (Point2D) points.get(i);
            target.lineTo((float) p.getX(), (float) p.getY());
        }
        target.lineTo((float) end.x, (float) end.y);
        // The border points are recorded before the arrows shorten the ends, so the caller gets
        // the unshortened points.
        sourceOut.setLocation(start);
        targetOut.setLocation(end);
        shortenForArrows(realizer, target);
        return 1;
    }

    /**
     * Clips a path that still runs into its end nodes, as clipPath does; a path whose ends lie
     * outside both nodes is left as it is.
     */
    static void adjust(Label2 realizer, GeneralPath path) {
        List points = flatten(path);
        if (points.size() < 2) {
            return;
        }
        Point2D first = (Point2D) points.get(0);
        Point2D last = (Point2D) points.get(points.size() - 1);
        if (realizer.getSourceNode().contains(first.getX(), first.getY()) || realizer.getTargetNode().contains(last.getX(), last.getY())) {
            // The result is ignored. If clipPath returns 0, the path is left empty.
            clipPath(realizer, (GeneralPath) path.clone(), path, new Point2D.Double(), new Point2D.Double());
        }
    }

    /**
     * Shortens the ends of the path by the clip lengths of the realizer's arrows, never beyond the
     * end pieces.
     */
    private static void shortenForArrows(Label2 realizer, GeneralPath path) {
        List points = flatten(path);
        if (points.size() < 2) {
            return;
        }
        shorten(points, 0, 1, realizer.getSourceArrow().getClipLength());
        // With only two points, both ends shorten the same piece, each capped by the length left.
        // Example: a piece 10 long with clip lengths 6 and 6 moves the start 6 along, and the end
        // then moves the remaining 4, onto the start.
        shorten(points, points.size() - 1, points.size() - 2, realizer.getTargetArrow().getClipLength());
        path.reset();
        Point2D p = (Point2D) points.get(0);
        path.moveTo((float) p.getX(), (float) p.getY());
        for (int i = 1; i < points.size(); i++) {
            p = (Point2D) points.get(i);
            path.lineTo((float) p.getX(), (float) p.getY());
        }
    }

    private static void shorten(List points, int end, int next, double length) {
        Point2D e = (Point2D) points.get(end);
        Point2D n = (Point2D) points.get(next);
        double d = e.distance(n);
        if (length <= 0 || d == 0) {
            return;
        }
        // t is at most 1, so an end never passes its neighbour.
        double t = Math.min(length, d) / d;
        points.set(end, new Point2D.Double(e.getX() + t * (n.getX() - e.getX()), e.getY() + t * (n.getY() - e.getY())));
    }

    /**
     * The points of the path, its curves flattened; a closing piece is left out.
     */
    static List flatten(GeneralPath path) {
        List points = new ArrayList();
        double[] c = new double[6];
        for (PathIterator it = path.getPathIterator(null, FLATNESS); !it.isDone(); it.next()) {
            int kind = it.currentSegment(c);
            // SEG_CLOSE carries no point and is skipped. Points of every subpath go into one list,
            // so a later move-to point follows the earlier points as if joined to them.
            if (kind == PathIterator.SEG_MOVETO || kind == PathIterator.SEG_LINETO) {
                points.add(new Point2D.Double(c[0], c[1]));
            }
        }
        return points;
    }
}
