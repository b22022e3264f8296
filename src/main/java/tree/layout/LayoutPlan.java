package tree.layout;

import app.geom.LayoutGraphModel;
import app.treemap.GraphNode;
import app.treemap.Handle;
import app.treemap.ValueWriter;

import java.util.Comparator;

/**
 * Keeps the order of the children that the drawing already shows: the layouter sorts the
 * children of the node by where they lie, seen in the orientation, and the given placer then
 * places them in that order.
 */
public class LayoutPlan implements ComparatorProvider {
  private final DelegatingPlacer placer;

  public LayoutPlan(final NodePlacer placer, final Orientation orientation) {
    // The placer gets this plan, and every NodePlacer call below goes to it.
    this.placer = new DelegatingPlacer(this, placer, orientation);
  }

  public Comparator comparator() {
    // A new comparator is made on every call, reading the delegating placer.
    return new SlopeComparator(placer);
  }

  public EdgeRouteHandler createHandler(final PlacementScope scope, final LayoutGraphModel graph, final GraphNode node) {
    return placer.createHandler(scope, graph, node);
  }

  public void place(final GraphNode node, final ValueWriter connectors) {
    placer.place(node, connectors);
  }

  public Subtree placeSubtree(final Handle nodeShapes, final Handle subtreeShapes, final LayoutGraphModel graph,
                              final GraphNode node, final byte connector) {
    return placer.placeSubtree(nodeShapes, subtreeShapes, graph, node, connector);
  }
}
