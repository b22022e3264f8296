package app.geom;

/**
 * A straight segment between two points.
 */
public class LineSegment {

    private final PointD firstEnd;
    private final PointD secondEnd;

    public LineSegment(PointD firstEnd, PointD secondEnd) {
        this.firstEnd = firstEnd;
        this.secondEnd = secondEnd;
    }

    public PointD getFirstEnd() {
        return firstEnd;
    }

    public PointD getSecondEnd() {
        return secondEnd;
    }

    public double length() {
        // Math.hypot avoids overflow when squaring; for example, ends (0, 0) and (3, 4) give 5.
        return Math.hypot(secondEnd.x - firstEnd.x, secondEnd.y - firstEnd.y);
    }

    public String toString() {
        return firstEnd + " - " + secondEnd;
    }
}
