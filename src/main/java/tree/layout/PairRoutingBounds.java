/*
 * Routing bounds built from two subtrees: bound 0 spans the first subtree's edges, bound 1 the
 * second's, and corner moves act on the second subtree.
 */
package tree.layout;

import app.geom.PointD;

class PairRoutingBounds extends RoutingBoundsBase {
  /**
   * Creates bounds with no context and no bounds at all.
   */
  PairRoutingBounds() {
    super(null);
  }

  PairRoutingBounds(SubtreeBounds first, SubtreeBounds second) {
    super(second);

    RoutingBound bound = new RoutingBound();
    // Each bound is two points, the top-left and bottom-right corners of a subtree, which is
    // enough for addBound to accept it as complete.
    bound.addPoint(new PointD(first.getLeftEdge(), first.getTopEdge()));
    bound.addPoint(new PointD(first.getRightEdge(), first.getBottomEdge()));
    addBound(bound);

    RoutingBound bound2 = new RoutingBound();
    bound2.addPoint(new PointD(second.getLeftEdge(), second.getTopEdge()));
    bound2.addPoint(new PointD(second.getRightEdge(), second.getBottomEdge()));
    addBound(bound2);
  }
}
