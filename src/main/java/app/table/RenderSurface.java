package app.table;

import java.awt.geom.FlatteningPathIterator;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Where edges cross: the renderer fills it, before painting, with the pieces of the edge paths
 * that lie in the painted area, so that an edge can find where it crosses other edges and draw a
 * bridge there (transform). The bridge size is the half width of a bridge; 0 turns bridges off.
 */
public class RenderSurface {

    private final List pieces = new ArrayList();

    private final Rectangle2D.Double clip = new Rectangle2D.Double();

    private int size = 4;

    public int getBridgeSize() {
        return size;
    }

    public void setBridgeSize(int size) {
        this.size = size;
    }

    public void clear() {
        pieces.clear();
    }

    public void setClip(double x1, double y1, double x2, double y2) {
        clip.setFrameFromDiagonal(x1, y1, x2, y2);
    }

    /**
     * Adds the straight pieces of the path that meet the clip.
     */
    public void add(GeneralPath path) {
        double[] c = new double[6];
        double lastX = 0;
        double lastY = 0;
        // Flatness 0.5 turns curves into lines. Only SEG_LINETO segments become pieces, and a move
        // starts from its own point.
        for (PathIterator it = path.getPathIterator(null, 0.5); !it.isDone(); it.next()) {
            if (it.currentSegment(c) == PathIterator.SEG_LINETO) {
                Line2D.Double piece = new Line2D.Double(lastX, lastY, c[0], c[1]);
                // Pieces outside the clip are dropped, so crossing tests look only at the painted
                // area.
                if (piece.intersects(clip)) {
                    pieces.add(piece);
                }
            }
            lastX = c[0];
            lastY = c[1];
        }
    }

    /**
     * The points where the line crosses the pieces added so far.
     */
    public List crossings(Line2D line) {
        List points = new ArrayList();
        for (int i = 0; i < pieces.size(); i++) {
            Line2D p = (Line2D) pieces.get(i);
            if (p.intersectsLine(line)) {
                // d is the cross product of the two directions. Zero means parallel or collinear
                // lines, which have no single crossing point.
                double d = (p.getX2() - p.getX1()) * (line.getY2() - line.getY1()) - (p.getY2() - p.getY1()) * (line.getX2() - line.getX1());
                if (d != 0) {
                    // t is the position along piece p, 0 at its start and 1 at its end.
                    double t = ((line.getX1() - p.getX1()) * (line.getY2() - line.getY1()) - (line.getY1() - p.getY1()) * (line.getX2() - line.getX1())) / d;
                    points.add(new java.awt.geom.Point2D.Double(p.getX1() + t * (p.getX2() - p.getX1()), p.getY1() + t * (p.getY2() - p.getY1())));
                }
            }
        }
        return points;
    }

    /**
     * The path with a bridge, a hop of the surface's size, wherever one of its mostly horizontal
     * pieces crosses the surface; mostly vertical pieces pass under, so a crossing gets one bridge.
     * Bridges that would overlap each other or a corner of the path are left out.
     */
    public PathIterator transform(PathIterator path) {
        GeneralPath result = new GeneralPath(path.getWindingRule());
        double[] c = new double[6];
        double lastX = 0;
        double lastY = 0;
        double startX = 0;
        double startY = 0;
        for (PathIterator it = new FlatteningPathIterator(path, 0.5); !it.isDone(); it.next()) {
            int type = it.currentSegment(c);
            if (type == PathIterator.SEG_MOVETO) {
                result.moveTo(c[0], c[1]);
                startX = c[0];
                startY = c[1];
            } else if (type == PathIterator.SEG_LINETO) {
                bridge(result, lastX, lastY, c[0], c[1]);
            } else {
                result.closePath();
                // After a close, the next segment starts from the start of the subpath.
                c[0] = startX;
                c[1] = startY;
            }
            lastX = c[0];
            lastY = c[1];
        }
        return result.getPathIterator(null);
    }

    private void bridge(GeneralPath result, double x1, double y1, double x2, double y2) {
        // Inside the branch the length is never 0, since |x2 - x1| > |y2 - y1| >= 0.
        double length = Point2D.distance(x1, y1, x2, y2);
        // A size of 0 or a mostly vertical piece gives a plain line.
        if (size > 0 && Math.abs(x2 - x1) > Math.abs(y2 - y1)) {
            double ux = (x2 - x1) / length;
            double uy = (y2 - y1) / length;
            // the hop rises towards the top of the view
            double nx = ux < 0 ? -uy : uy;
            double ny = ux < 0 ? ux : -ux;
            List at = new ArrayList();
            List points = crossings(new Line2D.Double(x1, y1, x2, y2));
            for (int i = 0; i < points.size(); i++) {
                at.add(Double.valueOf(((Point2D) points.get(i)).distance(x1, y1)));
            }
            // Sorted by distance from the start, so free always marks where the last bridge ended.
            Collections.sort(at);
            double free = 0;
            for (int i = 0; i < at.size(); i++) {
                double d = ((Double) at.get(i)).doubleValue();
                // A bridge needs size room on both sides. With size 4 and length 30, crossings at
                // 3, 10, 16, 20 and 28 give bridges 6 to 14 and 16 to 24 only.
                if (d - size >= free && d + size <= length) {
                    result.lineTo(x1 + ux * (d - size), y1 + uy * (d - size));
                    // The control point lies 2 * size off the line, so the hop's peak is size
                    // high.
                    result.quadTo(x1 + ux * d + nx * 2 * size, y1 + uy * d + ny * 2 * size, x1 + ux * (d + size), y1 + uy * (d + size));
                    free = d + size;
                }
            }
        }
        result.lineTo(x2, y2);
    }
}
