package app.table;

import java.awt.geom.AffineTransform;
import java.awt.geom.PathIterator;

/**
 * One segment of a path kept as a chain: its type (a PathIterator segment type) and its points,
 * followed by the next segment, or null at the end of the path.
 */
final class PathSegment {

    private final int type;

    private final double[] points;

    /**
     * Writable link: append replaces whatever followed, dropping the rest of the old chain.
     */
    PathSegment next;

    /**
     * Starts a path at the point.
     */
    PathSegment(double x, double y) {
        // Every chain starts with a MOVETO segment.
        this(PathIterator.SEG_MOVETO, new double[] {x, y});
    }

    private PathSegment(int type, double[] points) {
        this.type = type;
        this.points = points;
    }

    /**
     * Appends a segment of the type with the points after this one and returns it.
     */
    PathSegment append(int type, double... points) {
        // Returns the new segment so that appends continue along the path.
        next = new PathSegment(type, points);
        return next;
    }

    /**
     * Walks this segment and the ones after it, with their points transformed (none for null).
     */
    PathIterator iterator(AffineTransform transform, int windingRule) {
        return new SegmentPathIterator(this, transform, windingRule);
    }

    /**
     * The destination must hold at least as many values as this segment has points. The work is
     * done in doubles, then narrowed to floats.
     */
    int segmentAt(float[] destination, AffineTransform transform) {
        double[] d = new double[points.length];
        int type = segmentAt(d, transform);
        for (int i = 0; i < d.length; i++) {
            destination[i] = (float) d[i];
        }
        return type;
    }

    int segmentAt(double[] destination, AffineTransform transform) {
        if (transform != null) {
            // Transforms points.length / 2 coordinate pairs; with a null transform the points are
            // copied as they are.
            transform.transform(points, 0, destination, 0, points.length / 2);
        } else {
            System.arraycopy(points, 0, destination, 0, points.length);
        }
        return type;
    }
}
