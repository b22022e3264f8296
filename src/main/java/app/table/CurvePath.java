/*
 * Draws an edge as a smooth curve through its bends. The source port, each bend and the target
 * port become integer knots, and a cubic spline is fitted separately to the x and the y values.
 * Each spline piece is then flattened into twelve straight segments of a GeneralPath, which
 * CurveUtil clips at the end nodes. The bend editing methods change the inherited bends list and
 * call bendsChanged so the shape is rebuilt, hitSegment maps a point on the flattened path back to
 * a bend slot for addPointAt, and state is written behind a version byte 0 that readState checks.
 */
package app.table;

import graph.io.VersionException;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class CurvePath extends Label2 {
    
    // line segments drawn per curve piece
    private static final int SEGMENTS = 12;


    
    public CurvePath() {
    }

    
    public CurvePath(Label2 r) {
        super(r);
    }

    
    public Label2 createCopy(Label2 edgeLiteral) {
        return new CurvePath(edgeLiteral);
    }


    
    /**
     * The new bend belongs to this edge and is placed relative to ref by insertBend, so relation
     * means the same thing in both methods.
     */
    public BendImpl createBend(double x, double y, BendImpl ref, int relation) {
        BendImpl p = new BendImpl(this, x, y);
        insertBend(p, ref, relation);
        return p;
    }


    
    /**
     * Relation 0 places the bend before ref's cell and any other value places it after;
     * bendsChanged follows so the cached path is rebuilt from the new order.
     */
    public void insertBend(BendImpl toInsert, BendImpl ref, int relation) {
        if (relation == 0) {
            this.bends.insertBefore(toInsert, this.bends.findCell(ref));
            if (ShapeNode.flag)
                this.bends.insertAfter(toInsert, this.bends.findCell(ref));
        } else {
            this.bends.insertAfter(toInsert, this.bends.findCell(ref));
        }
        bendsChanged();
    }


    
    /**
     * Returns null when no segment is hit; slot k puts the new bend after bend k-2, or first for slot 1.
     */
    public BendImpl addPointAt(double x, double y) {
        // hitSegment returns 0 for a miss, otherwise 1 plus the number of bends already passed
        // along the path, so slot 3 inserts after bends.get(1), the second bend.
        int slot = hitSegment(x, y);
        if (slot > 1)
            return createBend(x, y, (BendImpl) this.bends.get(slot - 2), 1);
        // Slot 1 is the stretch before the first bend, so the new bend goes before bend 0; with no
        // bends the reference is null.
        if (slot == 1)
            return createBend(x, y, bendCount() > 0 ? (BendImpl) this.bends.get(0) : null, 0);
        return null;
    }


    
    /**
     * Returns the same bend it was given, after the shape has been marked for rebuilding.
     */
    public BendImpl removeBend(BendImpl p) {
        this.bends.remove(p);
        bendsChanged();
        return p;
    }


    
    /**
     * Without bends the edge is straight and CurveUtil builds it directly, with no spline.
     */
    protected byte updateShape(Point2D ptSrc, Point2D ptTgt) {
        boolean ShapeNode_flagged = ShapeNode.flag;
        if (bendCount() == 0)
            return CurveUtil.updateStraightPath(this, this.path,
                    ptSrc, ptTgt);

        CubicPolynomial[] X, Y;
        int s;
        // Knots are source port, every bend, then target port, so there are bendCount()+2 of them;
        // two bends give 4 knots and 3 curve pieces. Coordinates are truncated to int.
        int[] x = new int[bendCount() + 2];
        int[] y = new int[x.length];
        ShapeNode n = getSourceNode();
        ShapeNode m = getTargetNode();
        Port fromPort = getSourcePort();
        Port tgtPort = getTargetPort();
        s = 0;
        x[s] = (int) fromPort.getAbsoluteX(n);
        y[s] = (int) fromPort.getAbsoluteY(n);
        s++;
        BendCursorImpl pointEnum = bends();
        while (pointEnum.hasNode()) {
            BendImpl p = pointEnum.bend();

            x[s] = (int) p.getX();
            y[s] = (int) p.getY();
            pointEnum.advance();
            s++;
            if (ShapeNode_flagged)
                break;
        }

        x[s] = (int) tgtPort.getAbsoluteX(m);
        y[s] = (int) tgtPort.getAbsoluteY(m);

        // x and y are fitted independently over the same knot count, so X[i] and Y[i] describe the
        // same piece, both with a parameter from 0 to 1.
        X = computeControlPoints(x.length - 1, x);
        Y = computeControlPoints(y.length - 1, y);

        this.path.reset();
        // At t=0 the first piece's value is its constant term, which is the source knot, so the
        // path starts at the source port.
        this.path.moveTo(X[0].evaluate(0.0F), Y[0].evaluate(0.0F));

        for (int i = 0; i < X.length; i++) {
            if (ShapeNode_flagged)
                return 1;
            // Steps run from 1/12 to exactly 1, so every piece ends on the next knot and the
            // pieces join without gaps; 12 is the same count as SEGMENTS.
            for (int step = 1; step <= 12; step++) {
                float s1 = step / 12.0F;
                this.path.lineTo(X[i].evaluate(s1), Y[i].evaluate(s1));
            }

            if (ShapeNode_flagged)
                break;
        }
        // the finished path goes in as source, a fresh path becomes the edge's path
        return CurveUtil.clipPath(this, this.path, this.path = new GeneralPath(1, bendCount() + 4), ptSrc, ptTgt);
    }


    
    /**
     * Walks the flattened path one segment at a time. A segment within 5 units of the point
     * returns k. Otherwise, a segment passing within 5 units of the currently tracked bend moves k
     * and the tracked bend forward, so k counts the bends passed. A miss returns 0.
     */
    public int hitSegment(double x, double y) {
        boolean ShapeNode_flagged = ShapeNode.flag;

        if (bendCount() == 0)
            return super.hitSegment(x, y);
        int k = 1;
        // A dirty edge is rebuilt first so the test runs on the current geometry.
        if (isDirty())
            update();
        BendCursorImpl bendEnum = bends();
        double prev_x = bendEnum.bend().getX();
        double prev_y = bendEnum.bend().getY();
        PathIterator i = this.path.getPathIterator(null);
        // The tolerance is strict: a point exactly 5 units away counts as a miss, because test is
        // then 0 and not negative.
        double len_min = 5.0D;
        if (i.isDone())
            return 0;
        // Only the first two entries, the end point of each path segment, are read, so the path is
        // handled as a polyline.
        float[] coords = FloatScratch.get().coords;
        i.currentSegment(coords);
        i.next();
        float x2 = coords[0], x1;
        float y2 = coords[1], y1;
        while (!i.isDone()) {
            i.currentSegment(coords);
            x1 = coords[0];
            y1 = coords[1];

            double dist = Line2D.ptSegDist(x2, y2, x1, y1, x, y);
            int test = (dist < len_min) ? -1
                    : (dist == len_min) ? 0 : 1;
            if (ShapeNode_flagged)
                return test;
            if (test < 0)
                return k;
            // The bend check runs only after the point has missed this segment, and only while
            // bends remain.
            if (Line2D.ptSegDist(x2, y2, x1, y1, prev_x, prev_y) < len_min && bendEnum.hasNode()) {
                k++;
                bendEnum.advance();
                if (bendEnum.hasNode()) {
                    prev_x = bendEnum.bend().getX();
                    prev_y = bendEnum.bend().getY();
                }
            }
            i.next();
            x2 = x1;
            y2 = y1;
            if (ShapeNode_flagged)
                break;
        }
        return 0;
    }


    
    /**
     * The version byte goes first so readState can reject unknown formats before reading the
     * superclass state.
     */
    public void writeState(ObjectOutputStream out) throws IOException {
        out.writeByte(0);
        super.writeState(out);
    }


    
    /**
     * Any version byte other than 0 falls through to the VersionException.
     */
    public void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        switch (in.readByte()) {
            case 0:
                super.readState(in);
                if (ShapeNode.flag)
                    break;
                return;
        }
        throw new VersionException();
    }


    
    /**
     * Solves the tridiagonal system of a natural cubic spline through n+1 knots by forward
     * elimination and back substitution. p1 holds the elimination factors, p2 the reduced
     * right-hand side, and p the slope at each knot. For knots 0,10,0 this gives p1 = 0.5, 0.286,
     * 0.583, p2 = 15, -4.29, -15 and slopes 15, 0, -15. Each piece takes the Hermite coefficients
     * K[i], p[i], 3(K[i+1]-K[i])-2p[i]-p[i+1] and 2(K[i]-K[i+1])+p[i]+p[i+1], so values and slopes
     * match where pieces meet.
     */
    private CubicPolynomial[] computeControlPoints(int n, int[] K) {
        boolean ShapeNode_flagged = ShapeNode.flag;

        float[] p1 = new float[n + 1];
        float[] p2 = new float[n + 1];
        float[] p = new float[n + 1];
        p1[0] = 0.5F;
        int i = 1;
        while (i < n) {
            p1[i] = 1.0F / (4.0F - p1[i - 1]);
            i++;
            if (ShapeNode_flagged)
                break;
        } p1[n] = 1.0F / (2.0F - p1[n - 1]);
        p2[0] = 3 * (K[1] - K[0]) * p1[0];
        i = 1;
        while (i < n) {
            p2[i] = (3 * (K[i + 1] - K[i - 1]) - p2[i - 1]) * p1[i];
            i++;
            if (ShapeNode_flagged)
                break;
        } p2[n] = (3 * (K[n] - K[n - 1]) - p2[n - 1]) * p1[n];
        p[n] = p2[n];
        for (int j = n - 1; j >= 0; j--) {
            p[j] = p2[j] - p1[j] * p[j + 1];
            if (ShapeNode_flagged)
                break;
        }
        CubicPolynomial[] polynomials = new CubicPolynomial[n];
        for (int ii = 0; ii < n; ii++) {
            if (ShapeNode_flagged)
                return polynomials;
            polynomials[ii] = new CubicPolynomial(K[ii], p[ii], 3 * (K[ii + 1] - K[ii]) - 2.0F * p[ii] - p[ii + 1], 2 * (K[ii] - K[ii + 1]) + p[ii] + p[ii + 1]);
            if (ShapeNode_flagged)
                break;
        }
        return polynomials;
    }
}
