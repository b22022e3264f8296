package app.routing;

import app.geom.Bounds;
import app.geom.PointD;

/**
 * Finds where a point moved from a node's corner by (dx, dy), in the direction (dw, dh), snaps to
 * the node: the offset of the snapped point from the corner, or null where it does not snap.
 */
public interface SnapSearch {

    /**
     * Callers must check for null before using the offset.
     */
    PointD findSnap(Bounds node, double dx, double dy, double dw, double dh);
}
