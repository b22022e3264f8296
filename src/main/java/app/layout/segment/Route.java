package app.layout.segment;

import app.geom.PointD;
import app.treemap.TreeEntry;

/**
 * An edge with its point sequence and an index, read through the static accessors.
 */
class Route {
  private final TreeEntry edge;
  private final int index;
  private final PointD[] nodes;

  Route(TreeEntry e, PointD[] nodes, int index) {
    this.edge = e;
    this.nodes = nodes;
    this.index = index;
  }

  static TreeEntry edgeOf(Route route) {
    return route.edge;
  }

  static PointD[] nodesOf(Route route) {
    return route.nodes;
  }

  static int indexOf(Route route) {
    return route.index;
  }
}
