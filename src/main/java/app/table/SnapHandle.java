package app.table;

import app.geom.PointD;

/**
 * The point that a snapping move drags: where the move began.
 */
final class SnapHandle {

    private final PointD position;

    /**
     * SnapSupport passes the move's origin here, not the moved node's center.
     */
    SnapHandle(PointD position) {
        this.position = position;
    }

    PointD getPosition() {
        return position;
    }
}
