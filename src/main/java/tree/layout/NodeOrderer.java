package tree.layout;

import app.geom.LayoutGraphModel;
import app.math.Range;
import app.treemap.GraphNode;
import app.treemap.Handle;

/**
 * Orders the children of a node of the generic tree layouter by their order hints, the
 * {@link PlacementScope#CHILD_ORDER_KEY} data; children whose hints lie within 1000 of each other
 * keep the order in which they lie now, from left to right.
 */
class NodeOrderer {
  private final LayoutGraphModel graph;
  private final Handle values;

  NodeOrderer(final LayoutGraphModel graph, final Handle values) {
    this.graph = graph;
    this.values = values;
  }

  void order(final GraphNode node) {
    // The comparator reads the hints through valuesOf and the current places through positionOf.
    node.sortOutEdges(new PositionComparator2(this));
  }

  /**
   * Where the node lies now: its center along x.
   */
  Range positionOf(final GraphNode node) {
    // Only the center counts here, not the node's width.
    return new Range(graph.getCenterX(node));
  }

  static Handle valuesOf(final NodeOrderer orderer) {
    return orderer.values;
  }
}
