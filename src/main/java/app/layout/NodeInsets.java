package app.layout;

import app.geom.Margins;
import app.layout.grouping.GroupingKeys;
import app.treemap.Graph2;
import app.treemap.GraphNode;
import app.treemap.Handle;

/**
 * Reads the insets of a node from the graph's GroupingKeys.INSETS_KEY data provider.
 */
public final class NodeInsets {
  private static final Margins NONE = new Margins(0, 0, 0, 0);

  private NodeInsets() {
  }

  /**
   * The node's insets, or zero insets when the graph gives none.
   */
  public static Margins of(Graph2 graph, GraphNode node) {
    Handle insets = graph.entryFor(GroupingKeys.INSETS_KEY);
    Object value = insets == null ? null : insets.get(node);
    // Anything but a Margins, null included, counts as zero insets. All such nodes share the one
    // NONE instance.
    return value instanceof Margins ? (Margins) value : NONE;
  }
}
