package tree.layout;

import app.geom.LayoutGraphModel;
import app.geom.PointD;
import app.treemap.Cursor2;
import app.treemap.GraphNode;
import app.treemap.Handle;
import app.treemap.ValueWriter;

import java.util.List;

/**
 * Base of the node placers that work in their own coordinates, which the orientation, the layout
 * context, turns into those of the graph. A subclass gives each child its connector and places the
 * node's shape in {@link #createNodeInfo}; the subtree shapes it took are then merged into it.
 */
public abstract class NodePlacerBase implements NodePlacer {
  protected final Orientation layoutContext;
  protected Handle xMap;
  protected Handle yMap;
  protected LayoutGraphModel graph;
  /**
   * The subtree shapes taken during the current placement.
   */
  protected List nodes;

  protected NodePlacerBase(final Orientation layoutContext) {
    this.layoutContext = layoutContext;
  }

  /**
   * The connector of the child.
   */
  protected abstract byte computeDirection(GraphNode child);

  /**
   * Places the subtrees of the node's children around it and returns the node's shape.
   */
  protected abstract NodeInfo createNodeInfo(GraphNode node, byte direction);

  public EdgeRouteHandler createHandler(PlacementScope scope, LayoutGraphModel graph, GraphNode node) {
    // No handler by default.
    return null;
  }

  public void place(final GraphNode node, final ValueWriter connectors) {
    for (Cursor2 children = node.successors(); children.hasNode(); children.advance()) {
      connectors.setInt(children.getOwner(), computeDirection(children.getOwner()));
    }
  }

  public Subtree placeSubtree(final Handle nodeShapes, final Handle subtreeShapes, final LayoutGraphModel graph,
                              final GraphNode node, final byte connector) {
    // These fields belong to the current call, so this instance must not run a second placement
    // while one is running.
    this.xMap = nodeShapes;
    this.yMap = subtreeShapes;
    this.graph = graph;
    // A fresh list per placement; getSubtreeShape fills it.
    this.nodes = new java.util.ArrayList();
    NodeInfo info = createNodeInfo(node, connector);
    // The merge comes after createNodeInfo, so the subtrees are merged where they were moved.
    for (int i = 0; i < nodes.size(); i++) {
      info.merge((NodeInfo) nodes.get(i));
    }
    // This clears the bends of the root's edges, so a subclass adds its edge points after this
    // method returns.
    info.complete();
    return info.toChecksum();
  }

  /**
   * The shape of the node alone.
   */
  protected NodeInfo getNodeShape(final GraphNode node) {
    // Not recorded, so it is not merged.
    return new NodeInfo(layoutContext, (Subtree) xMap.get(node));
  }

  /**
   * The shape of the node's placed subtree.
   */
  protected NodeInfo getSubtreeShape(final GraphNode node) {
    NodeInfo shape = new NodeInfo(layoutContext, (Subtree) yMap.get(node));
    // Every call records the shape to be merged, so take each child's subtree shape once.
    nodes.add(shape);
    return shape;
  }

  /**
   * The point in the coordinates of a placer with the given orientation.
   */
  static PointD adjust(final Orientation layoutContext, final PointD point) {
    // The inverse orientation maps graph coordinates into the placer's coordinates.
    Vector2 local = Vector2.of(point.x, point.y).apply(layoutContext.inverseOf());
    return new PointD(local.get(0), local.get(1));
  }
}
