package tree.layout;

import app.geom.LayoutGraphModel;
import app.treemap.GraphNode;
import app.treemap.ValueWriter;

/**
 * The handler of a DelegatingPlacer: hands on to the handler of its delegate, if it has one.
 */
class SubtreeAdapter implements EdgeRouteHandler {
  private final EdgeRouteHandler handler;

  SubtreeAdapter(final DelegatingPlacer placer, final EdgeRouteHandler handler, final PlacementScope scope,
                 final LayoutGraphModel graph, final GraphNode parent, final Orientation orientation) {
    // Only the delegate's handler is kept; with none, update and release do nothing.
    this.handler = handler;
  }

  public void update(final ValueWriter first, final ValueWriter second, final ValueWriter third) {
    if (handler != null) {
      handler.update(first, second, third);
    }
  }

  public void release() {
    if (handler != null) {
      handler.release();
    }
  }
}
