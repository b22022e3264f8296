package tree.layout;

import app.treemap.Graph2;
import app.treemap.GraphNode;

/**
 * The rooted view of a tree whose edges point away from its root.
 */
class EdgeComparator {
  private final GraphNode root;

  EdgeComparator(final Graph2 tree) {
    // The root is found once, here, so later changes to the tree do not move it.
    this.root = app.algo.TreeUtil.findRoot(tree);
  }

  GraphNode getRoot() {
    return root;
  }

  boolean isLeaf(final GraphNode node) {
    // This holds only because the edges point away from the root.
    return node.outDegree() == 0;
  }
}
