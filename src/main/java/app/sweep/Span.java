package app.sweep;

import app.geom.PointD;

/**
 * A straight segment from start to end.
 */
class Span {

    /**
     * The ends keep the order they were given in. TickMath.normalized orders them by x, then y.
     */
    private final PointD start;
    private final PointD end;

    Span(PointD start, PointD end) {
        this.start = start;
        this.end   = end;
    }

    PointD start() {
        return this.start;
    }

    PointD end() {
        return this.end;
    }

    double y1() {
        return this.start.y;
    }

    double y2() {
        return this.end.y;
    }
}
