package app.geom;

import app.treemap.EdgeIterator;
import app.treemap.Handle;
import app.treemap.LinkedMap;
import app.treemap.TreeEntry;

/**
 * Runs its core and then turns the polyline of each edge (of the edges that the data provider
 * under the selected edges key marks, where that key is set) into a chain of cubic Bezier
 * segments through its bends: the bends of the result are, per segment, the two control points and
 * then the next bend. The tangent at a bend runs parallel to the line of its neighbours; the first
 * and last control points lie on the edge's first and last segment, at the straight control point
 * ratio of its length; no control point lies farther than the maximum error from its segment, so
 * neither does the curve.
 */
public class CurveFittingLayoutStageModel extends LayoutStageBase {

    private double maximumError = 5;

    private double straightControlPointRatio = 0.3;

    private Object selectedEdgesDpKey;

    public double getMaximumError() {
        return maximumError;
    }

    public void setMaximumError(double maximumError) {
        this.maximumError = maximumError;
    }

    public double getStraightControlPointRatio() {
        return straightControlPointRatio;
    }

    public void setStraightControlPointRatio(double ratio) {
        straightControlPointRatio = ratio;
    }

    public Object getSelectedEdgesDpKey() {
        return selectedEdgesDpKey;
    }

    public void setSelectedEdgesDpKey(Object key) {
        selectedEdgesDpKey = key;
    }

    public boolean canLayout(LayoutGraphModel graph) {
        return canLayoutCore(graph);
    }

    public void doLayout(LayoutGraphModel graph) {
        doLayoutCore(graph);
        // Without a key, or without a provider under it, every edge is fitted.
        Handle selected = selectedEdgesDpKey == null ? null : graph.entryFor(selectedEdgesDpKey);
        for (EdgeIterator edges = graph.edges(); edges.hasNode(); edges.advance()) {
            TreeEntry edge = edges.getNode();
            if (selected == null || selected.getBool(edge)) {
                fitEdge(graph, edge);
            }
        }
    }

    /**
     * Turns the route of the edge into its Bezier chain.
     */
    public void fitEdge(LayoutGraphModel graph, TreeEntry edge) {
        graph.setPoints(edge, fit((PointD[]) graph.getRoute(edge).toArray(new PointD[0])));
    }

    /**
     * The control points and inner points of the Bezier chain through the route p.
     */
    private LinkedMap fit(PointD[] p) {
        // n is the number of segments. With fewer than two points the loop does not run and the
        // edge gets no bends.
        int n = p.length - 1;
        LinkedMap result = new LinkedMap();
        for (int i = 0; i < n; i++) {
            // Only the first and last segments use the straight ratio. Example: a single segment
            // gets its controls 30% in from each end.
            PointD c1 = i == 0 ? along(p[0], p[1], straightControlPointRatio) : control(p[i - 1], p[i], p[i + 1]);
            // Mirrors control() from the far side, giving the point before p[i+1] on its tangent.
            PointD c2 = i == n - 1 ? along(p[n], p[n - 1], straightControlPointRatio) : control(p[i + 2], p[i + 1], p[i]);
            result.add(clamp(c1, p[i], p[i + 1]));
            result.add(clamp(c2, p[i], p[i + 1]));
            // The route's last point is the edge's end, so it is not added as a bend.
            if (i < n - 1) {
                result.add(p[i + 1]);
            }
        }
        return result;
    }

    private static PointD along(PointD from, PointD to, double ratio) {
        return new PointD(from.x + (to.x - from.x) * ratio, from.y + (to.y - from.y) * ratio);
    }

    /**
     * The control point after at, on the tangent parallel to before-after, a sixth of that away.
     */
    private static PointD control(PointD before, PointD at, PointD after) {
        // Example: before (0,0) and after (60,0) put the control 10 to the right of at.
        return new PointD(at.x + (after.x - before.x) / 6, at.y + (after.y - before.y) / 6);
    }

    /**
     * Moves c towards the line through a and b until it lies within the maximum error of it.
     */
    private PointD clamp(PointD c, PointD a, PointD b) {
        double dx = b.x - a.x;
        double dy = b.y - a.y;
        double length = Math.sqrt(dx * dx + dy * dy);
        // A zero-length segment puts both of its controls on its start.
        if (length == 0) {
            return a;
        }
        // Signed distance of c from the line through a and b. Its sign tells the side.
        double distance = ((c.x - a.x) * dy - (c.y - a.y) * dx) / length;
        if (Math.abs(distance) <= maximumError) {
            return c;
        }
        // Example: with error 5 and distance 8 the excess is 3, so c ends 5 from the line on the
        // same side.
        double excess = distance - Math.signum(distance) * maximumError;
        return new PointD(c.x - excess * dy / length, c.y + excess * dx / length);
    }
}
