/*
 * Implements NodeVisitor with an empty visit method, so using it where a visitor is required
 * leaves the graph and node untouched.
 */
package hierarchic.layout;

import app.geom.LayoutGraphModel;
import app.treemap.GraphNode;
import hierarchic.layout.core.LayererAdapter;
import tree.layout.NodeVisitor;

/**
 * Visitor that does nothing.
 */
class NoOpVisitor implements NodeVisitor {
  private final LayererAdapter owner;

  NoOpVisitor(final LayererAdapter owner) {
    this.owner = owner;
  }

  @Override
  public void visit(final LayoutGraphModel graph, final GraphNode node) {}
}
