package hierarchic.layout;

import app.geom.LayoutGraphModel;
import app.treemap.GraphNode;
import tree.layout.NodeVisitor;

/**
 * Visitor that does nothing.
 */
class NoOpVisitor implements NodeVisitor {
  private final LayoutAdapter owner;

  NoOpVisitor(final LayoutAdapter owner) {
    this.owner = owner;
  }

  @Override
  public void visit(final LayoutGraphModel graph, final GraphNode node) {}
}
