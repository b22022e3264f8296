/*
 * Snap search that moves an offset, relative to an edge's start node when horizontal and its end
 * node otherwise, onto that node's outline. It probes along a direction from a point outside the
 * node until a probe lands inside, then asks the node for the crossing point. sourceEdge must be
 * set before findSnap is called, and scratchPoint is reused across calls.
 */
package app.table;

import java.awt.geom.Point2D;

import app.geom.PointD;
import app.geom.Bounds;
import app.routing.SnapSearch;
import app.treemap.TreeEntry;

final class SnapHandleTracker implements SnapSearch {

    SnapHandleTracker(Graph2 graph, boolean preferGlobal, boolean horizontal) {
        this.view = graph;
        this.horizontal = horizontal;
        this.allowFree = preferGlobal;
    }

    /**
     * Returns null when the offset point already lies inside the node, or when the node's width or
     * height differs from center's. Any non-null result is an offset relative to the node's x and
     * y.
     */
    public PointD findSnap(Bounds center, double dx, double dy, double dw, double dh) {
        ShapeNode tmp = null;
        if (this.horizontal) {
            tmp = this.view.getNodeRealizer(this.sourceEdge.getStartNode());
        } else {
            tmp = this.view.getNodeRealizer(this.sourceEdge.getEndNode());
        }
        double nodeX = tmp.getX();
        double nodeY = tmp.getY();
        if (tmp.contains(nodeX + dx, nodeY + dy)) {
            return null;
        }
        if (tmp.getWidth() == center.getWidth() && tmp.getHeight() == center.getHeight()) {
            // Example: for a 30 by 20 node, maxRadius is 40, so up to 80 probes are taken, each
            // one (dw, dh) further along, starting five steps back from the offset point.
            double maxRadius = 10 + Math.max(tmp.getWidth(), tmp.getHeight());
            double startX = nodeX + dx - dw * 5;
            double startY = nodeY + dy - dh * 5;
            boolean found = false;
            double probe = 0.0;
            double sharedX = nodeX;
            double sharedY = nodeY;
            double scanX = 0.0;
            double scanY = 0.0;
            // Walk along the direction until the first point inside the node is hit.
            while (probe < 2 * maxRadius) {
                scanX = startX + dw * probe;
                scanY = startY + dh * probe;
                if (tmp.contains(scanX, scanY)) {
                    sharedX = scanX;
                    sharedY = scanY;
                    // The outside end of the crossing search is placed two direction steps back
                    // from the first inside point.
                    startX = sharedX - dw * 2;
                    startY = sharedY - dh * 2;
                    found = true;
                    break;
                }
                probe++;
            }
            if (found) {
                // When the node reports no crossing, the offset is returned unchanged.
                if (tmp.findIntersection(sharedX, sharedY, startX, startY, this.scratchPoint)) {
                    return new PointD(this.scratchPoint.x - nodeX, this.scratchPoint.y - nodeY);
                }
                return new PointD(dx, dy);
            }
            // If no probe landed inside the node, allowFree decides the result: either the
            // crossing on the segment from the node's x,y to the offset point, or null.
            if (this.allowFree) {
                if (tmp.findIntersection(nodeX, nodeY, nodeX + dx, nodeY + dy, this.scratchPoint)) {
                    return new PointD(this.scratchPoint.x - nodeX, this.scratchPoint.y - nodeY);
                }
                return new PointD(dx, dy);
            }
            return null;
        }
        return null;
    }

    private Graph2 view;
    private boolean horizontal;
    private boolean allowFree;
    /**
     * Must be set by the owner before findSnap; a null value makes findSnap throw
     * NullPointerException.
     */
    TreeEntry sourceEdge;
    Point2D.Double scratchPoint = new Point2D.Double();
}
