/*
 * PathIterator that walks a singly linked chain of PathSegment nodes. Each segment writes its own
 * coordinates through the given transform and reports its segment type.
 */
package app.table;

import java.awt.geom.AffineTransform;
import java.awt.geom.PathIterator;

final class SegmentPathIterator implements PathIterator {

    SegmentPathIterator(PathSegment segment, AffineTransform transform, int windingRule) {
        this.segment = segment;
        this.transform = transform;
        this.rule = windingRule;
    }

    public int currentSegment(float[] destination) {
        return this.segment.segmentAt(destination, this.transform);
    }

    public int currentSegment(double[] destination) {
        return this.segment.segmentAt(destination, this.transform);
    }

    public int getWindingRule() {
        return this.rule;
    }

    /**
     * Iteration ends once next has stepped past the last segment, whose next link is null. A null
     * starting segment gives an empty path.
     */
    public boolean isDone() {
        return this.segment == null;
    }

    /**
     * Must not be called after isDone returns true, since it dereferences the current segment.
     */
    public void next() {
        this.segment = this.segment.next;
    }

    private PathSegment segment;
    private final AffineTransform transform;
    private final int rule;
}
