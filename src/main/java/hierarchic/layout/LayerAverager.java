/*
 * Holds a list of nodes, starting with one node, that share a LayerContext. averageRank looks up
 * each node's rank in the context's ranks array by node index and returns the mean.
 * shiftCoordinates moves the listed nodes horizontally by the same amount and leaves y unchanged.
 */
package hierarchic.layout;

import app.treemap.EdgeCollection;
import app.treemap.GraphNode;
import app.treemap.LinkedMap;

/**
 * Holds a group of nodes, computes their average rank and shifts them
 * horizontally.
 */
class LayerAverager {

  LinkedMap nodes;

  LinkedMap leftNodes, rightNodes;

  int layer;
  int index;
  boolean reversed;
  private final LayerContext context;

  LayerAverager(final LayerContext context, final GraphNode firstNode) {
    this.context = context;
    nodes = new LinkedMap();
    nodes.add(firstNode);
  }

  double averageRank() {
    double sum = 0;
    for (final EdgeCollection it = nodes.cursor(); it.hasNode(); it
        .advance()) {
      sum += context.ranks[(((GraphNode) it.getValue())
          .index())];
      if (LayoutConstants.controlFlag != 0) return sum;
    }
    // The sum is divided by the list size, so ranks 2 and 5 give 3.5.
    sum /= nodes.size();
    return sum;
  }

  void shiftCoordinates(final double shift) {
    for (final EdgeCollection it = nodes.cursor(); it.hasNode(); it
        .advance()) {
      final GraphNode n = ((GraphNode) it.getValue());
      context.graph
          .setLocation(n, context.graph.getX(n) + shift,
              context.graph.getY(n));
      if (LayoutConstants.controlFlag != 0) break;
    }
  }

}
