package app.layout;

import app.geom.LayoutGraphModel;
import app.geom.Path;
import app.geom.PointD;
import app.treemap.EdgeIterator;

/**
 * Helpers for the edge layouts of a layout graph.
 */
public final class LayoutUtil {

  private LayoutUtil() {
  }

  /**
   * Makes every edge a straight line between the centers of its nodes.
   */
  public static void resetPaths(LayoutGraphModel graph) {
    for (EdgeIterator edges = graph.edges(); edges.hasNode(); edges.advance()) {
      Path path = graph.edgeRealizerOf(edges.getNode());
      path.clearPoints();
      // End points are taken from the node centers, so ORIGIN puts each end at its node's center.
      path.setSourcePoint(PointD.ORIGIN);
      path.setTargetPoint(PointD.ORIGIN);
    }
  }

  /**
   * Turns the path around to go with its reversed edge: the bends in reverse order and the two end
   * points swapped.
   */
  public static void reverseEdgeLayout(Path path) {
    PointD source = path.getSourcePoint();
    path.setSourcePoint(path.getTargetPoint());
    path.setTargetPoint(source);
    int count = path.pointCount();
    // The bends are copied first, since writing in place would overwrite bends not yet read.
    // Example: bends a, b, c become c, b, a. With no bends only the ends are swapped.
    PointD[] bends = new PointD[count];
    for (int i = 0; i < count; i++) {
      bends[i] = path.getPoint(i);
    }
    for (int i = 0; i < count; i++) {
      path.setPoint(i, bends[count - 1 - i].x, bends[count - 1 - i].y);
    }
  }
}
