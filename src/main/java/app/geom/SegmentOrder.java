package app.geom;

import java.util.Comparator;

/**
 * Orders StripLayout's sweep line events by position. At the same position the start mark of a run
 * comes first, then node starts, edge events, node ends and the end mark of a run, so that a run
 * opens before and closes after the nodes it covers. Events still tied go to the given comparator,
 * if there is one; otherwise they keep their order.
 */
class SegmentOrder implements Comparator {

    private final Comparator tieBreaker;

    SegmentOrder(Comparator tieBreaker) {
        this.tieBreaker = tieBreaker;
    }

    public int compare(Object o1, Object o2) {
        Boundary b1 = (Boundary) o1;
        Boundary b2 = (Boundary) o2;
        int result = Double.compare(b1.position, b2.position);
        if (result == 0) {
            result = rank(b1) - rank(b2);
        }
        // The tie breaker is asked only when both position and rank tie. Without one, 0 comes
        // back, and a stable sort keeps the input order.
        return result != 0 || tieBreaker == null ? result : tieBreaker.compare(o1, o2);
    }

    private static int rank(Boundary b) {
        if (b instanceof Marker) {
            // An active marker is the start mark of a run; an inactive one is its end mark.
            return ((Marker) b).isActive() ? 0 : 4;
        }
        if (b instanceof Endpoint) {
            return ((Endpoint) b).start ? 1 : 3;
        }
        return 2;
    }
}
