package tree.layout;

import app.treemap.Cursor2;
import app.treemap.GraphNode;
import app.treemap.KeyMap;
import app.treemap.ValueWriter;

/**
 * Hands the subtrees of a LeftRightNodePlacer's node to its left and its right placer.
 */
class LeftRightPlacementContext implements EdgeRouteHandler {
  private final LeftRightNodePlacer placer;
  private final app.geom.LayoutGraphModel graph;
  private final GraphNode root;

  LeftRightPlacementContext(LeftRightNodePlacer placer, app.geom.LayoutGraphModel graph, GraphNode root) {
    this.placer = placer;
    this.graph = graph;
    this.root = root;
  }

  /**
   * Gives every node of a left child's subtree the left placer and every node of a right child's
   * the right one, through the first writer, the layouter's placers.
   */
  public void update(ValueWriter placers, ValueWriter connectors, ValueWriter shapes) {
    assign(placer.collectLeftChildren(root, graph), LeftRightNodePlacer.accessLeftPlacer(placer), placers);
    assign(placer.collectRightChildren(root, graph), LeftRightNodePlacer.accessRightPlacer(placer), placers);
  }

  private static void assign(KeyMap children, NodePlacer subtreePlacer, ValueWriter placers) {
    // This list is also the queue: the successors are appended while the loop runs, so the whole
    // subtree below each child is reached. In a tree, each node is reached once.
    java.util.List nodes = new java.util.ArrayList(children);
    for (int i = 0; i < nodes.size(); i++) {
      GraphNode node = (GraphNode) nodes.get(i);
      // Every node of the subtree gets the subtree placer, not just the child itself.
      placers.setObject(node, subtreePlacer);
      for (Cursor2 next = node.successors(); next.hasNode(); next.advance()) {
        nodes.add(next.getOwner());
      }
    }
  }

  /**
   * Nothing is held past the placement.
   */
  public void release() {
  }
}
