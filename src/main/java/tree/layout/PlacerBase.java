package tree.layout;

import app.geom.LayoutGraphModel;
import app.geom.PointD;
import app.layout.EdgeKeys;
import app.layout.PortSpec;
import app.treemap.Cursor2;
import app.treemap.GraphNode;
import app.treemap.Handle;
import app.treemap.TreeEntry;
import app.treemap.ValueWriter;

/**
 * Base of the node placers that place a subtree as {@link SubtreeBounds}, in their own
 * coordinates, which the orientation turns into those of the graph.
 */
public abstract class PlacerBase implements NodePlacer {
  protected final Orientation orientation;
  /**
   * The distance between the levels of the tree.
   */
  protected double level = 30;
  /**
   * The connector of the subtree being placed.
   */
  protected byte direction;
  /**
   * The graph being laid out.
   */
  protected LayoutGraphModel layerData;
  /**
   * These two and layerData are set anew by each placeSubtree call, so one placer can serve many
   * nodes one after another.
   */
  private Handle nodeShapes;
  private Handle subtreeShapes;

  protected PlacerBase(final Orientation orientation) {
    this.orientation = orientation;
  }

  /**
   * The connector of the child.
   */
  protected abstract byte childConnector(GraphNode child);

  /**
   * Places the subtrees of the children around the root and returns the root's shape.
   */
  protected abstract SubtreeBounds placeSubtree(GraphNode root, byte fromPort);

  public EdgeRouteHandler createHandler(final PlacementScope scope, final LayoutGraphModel graph, final GraphNode node) {
    // With no handler, nothing is handed down from this placer.
    return null;
  }

  public void place(final GraphNode node, final ValueWriter connectors) {
    // Each child's connector is in the map before the child is visited, because the layouter calls
    // this parents first.
    for (Cursor2 children = node.successors(); children.hasNode(); children.advance()) {
      connectors.setInt(children.getOwner(), childConnector(children.getOwner()));
    }
  }

  public Subtree placeSubtree(final Handle nodeShapes, final Handle subtreeShapes, final LayoutGraphModel graph,
                              final GraphNode node, final byte connector) {
    // Stored for newSubtree and subtreeOf, which the subclass calls from within
    // placeSubtree(GraphNode, byte).
    this.nodeShapes = nodeShapes;
    this.subtreeShapes = subtreeShapes;
    this.layerData = graph;
    this.direction = connector;
    return placeSubtree(node, connector).getSubtree();
  }

  /**
   * The shape of the node alone.
   */
  protected SubtreeBounds newSubtree(final GraphNode node) {
    return new SubtreeBounds(orientation, (Subtree) nodeShapes.get(node));
  }

  /**
   * The shape of the node's placed subtree.
   */
  protected SubtreeBounds subtreeOf(final GraphNode node) {
    // Holds only after the node's own subtree was placed; the layouter places children first.
    return new SubtreeBounds(orientation, (Subtree) subtreeShapes.get(node));
  }

  /**
   * The compaction of the shape of the subtree that the edge leads to.
   */
  protected Compaction compact(final TreeEntry edge, final SubtreeBounds shape) {
    return new Compaction(shape);
  }

  /**
   * The constraint of the end of the edge that leads to the node, from the graph's
   * {@link EdgeKeys#TARGET_PORT_KEY} data; any side without it.
   */
  protected PortSpec portConstraint(final GraphNode node) {
    Handle constraints = layerData.entryFor(EdgeKeys.TARGET_PORT_KEY);
    // In a tree a node has at most one in-edge; the root has none and gets any side.
    TreeEntry edge = node.firstInEdge();
    if (constraints == null || edge == null || constraints.get(edge) == null) {
      return PortSpec.create(PortSpec.ANY, false);
    }
    return (PortSpec) constraints.get(edge);
  }

  /**
   * Bound 0 is the node alone, bound 1 its subtree's shape, whose corner the moves set.
   */
  protected PairRoutingBounds buildRoutingBounds(final GraphNode node, final SubtreeBounds shape) {
    return new PairRoutingBounds(newSubtree(node), shape);
  }

  /**
   * The point of the graph, given with its axes swapped as (y, x), in the coordinates of a placer
   * with the orientation, also swapped: (u, v), where u runs along the levels and v along the
   * siblings.
   */
  static PointD transform(final Orientation orientation, final PointD point) {
    // The inverse orientation turns graph coordinates into the placer's, the reverse of what
    // SubtreeBounds applies when it moves a part.
    Vector2 turned = Vector2.of(point.y, point.x).apply(orientation.inverseOf());
    return new PointD(turned.get(1), turned.get(0));
  }
}
