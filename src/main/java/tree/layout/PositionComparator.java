/*
 * Orders two graph nodes by their index, smaller index first, comparing the indices as double
 * values; equal indices compare as 0.
 */
package tree.layout;

import java.util.Comparator;

class PositionComparator implements Comparator {
  private final PlacementScope this$0;

  PositionComparator(final PlacementScope this$0) {
    this.this$0 = this$0;
  }

  public int compare(final Object child0, final Object child1) {
    final app.treemap.GraphNode p0 = (app.treemap.GraphNode)child0;
    final app.treemap.GraphNode p1 = (app.treemap.GraphNode)child1;
    return app.graph.support.Doubles.compare(p0.index(), p1.index());
  }
}
