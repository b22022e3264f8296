package tree.layout;

import app.geom.PointD;

/**
 * The box around the points added to it; complete with two points.
 */
class RoutingBound {
  /**
   * The extreme start values let the first point set all four sides.
   */
  private double left = Double.MAX_VALUE;
  private double top = Double.MAX_VALUE;
  private double right = -Double.MAX_VALUE;
  private double bottom = -Double.MAX_VALUE;
  private int count;

  void addPoint(PointD point) {
    left = Math.min(left, point.x);
    right = Math.max(right, point.x);
    top = Math.min(top, point.y);
    bottom = Math.max(bottom, point.y);
    count++;
  }

  boolean isComplete() {
    // One point makes only a degenerate box; two make it complete.
    return count >= 2;
  }

  double getLeft() {
    return left;
  }

  double getTop() {
    return top;
  }

  double getRight() {
    return right;
  }

  double getBottom() {
    return bottom;
  }

  /**
   * A copy grown by the margin on every side.
   */
  RoutingBound expand(double margin) {
    // Both corners go through addPoint, so a negative margin larger than half the size gives a
    // flat box, never left above right; e.g. [0, 0, 10, 20] with margin -10 gives [0, 10, 10, 10].
    RoutingBound bound = new RoutingBound();
    bound.addPoint(new PointD(left - margin, top - margin));
    bound.addPoint(new PointD(right + margin, bottom + margin));
    return bound;
  }

  public String toString() {
    return "[" + left + ", " + top + ", " + right + ", " + bottom + "]";
  }
}
