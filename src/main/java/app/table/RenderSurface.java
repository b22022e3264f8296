package app.table;

import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

/**
 * Where edges cross: the renderer fills it, before painting, with the pieces of the edge paths
 * that lie in the painted area, so that an edge can find where it crosses the edges painted before
 * it and draw a bridge there. The size is the half width of a bridge; 0 turns bridges off.
 */
public class RenderSurface {

    private final List pieces = new ArrayList();

    private final Rectangle2D.Double clip = new Rectangle2D.Double();

    private int size = 4;

    public int size() {
        return size;
    }

    public void setSize(int size) {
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
        for (PathIterator it = path.getPathIterator(null, 0.5); !it.isDone(); it.next()) {
            if (it.currentSegment(c) == PathIterator.SEG_LINETO) {
                Line2D.Double piece = new Line2D.Double(lastX, lastY, c[0], c[1]);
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
                double d = (p.getX2() - p.getX1()) * (line.getY2() - line.getY1()) - (p.getY2() - p.getY1()) * (line.getX2() - line.getX1());
                if (d != 0) {
                    double t = ((line.getX1() - p.getX1()) * (line.getY2() - line.getY1()) - (line.getY1() - p.getY1()) * (line.getX2() - line.getX1())) / d;
                    points.add(new java.awt.geom.Point2D.Double(p.getX1() + t * (p.getX2() - p.getX1()), p.getY1() + t * (p.getY2() - p.getY1())));
                }
            }
        }
        return points;
    }
}
