package tree.layout;

import app.geom.LayoutGraphModel;
import app.geom.Path;
import app.treemap.GraphNode;
import app.treemap.Handle;
import app.treemap.TreeEntry;

/**
 * Node placer that puts the nodes in layers: the leaves in the last layer and every other node in
 * the layer above its highest child. The children of a node lie side by side, the node in the
 * middle above them, and its edges run through a bus between the node's layer and the next.
 */
public class LayerBuilder extends NodePlacerBase {
  /**
   * Node data: the LayerSlot of the node, which the handlers fill before the placement.
   */
  static final Object LAYER_KEY = "tree.layout.LayerBuilder.LAYER_KEY";
  private static final double SPACING = 10;
  private static final double LAYER_DISTANCE = 20;

  public LayerBuilder(final Orientation orientation) {
    super(orientation);
  }

  public EdgeRouteHandler createHandler(final PlacementScope scope, final LayoutGraphModel graph, final GraphNode node) {
    SubtreePlacer layers = new SubtreePlacer(this, scope, graph, node);
    // The bus in placeSubtree sits half of LAYER_DISTANCE below a layer, so both use this one
    // constant.
    layers.setOffset(LAYER_DISTANCE);
    return layers;
  }

  protected byte computeDirection(final GraphNode child) {
    // Every child gets connector 0.
    return 0;
  }

  protected NodeInfo createNodeInfo(final GraphNode node, final byte direction) {
    NodeInfo info = getNodeShape(node);
    // A leaf's shape stays where it is, and no layer data is read for it.
    if (node.outDegree() == 0) {
      return info;
    }
    Handle layers = graph.entryFor(LAYER_KEY);
    // Where the first layer starts, in the placer's coordinates. For example, a node at y 100 in a
    // layer starting at 30 gives top 70.
    double top = info.getMinY() - ((LayerSlot) layers.get(node)).getPosition();
    double next = 0;
    for (TreeEntry edge = node.firstOutEdge(); edge != null; edge = edge.nextOutEdge()) {
      GraphNode child = edge.getEndNode();
      NodeInfo shape = getSubtreeShape(child);
      // The child's own top goes to its layer's position below top. The subtrees are packed from x
      // 0, SPACING apart.
      shape.moveY(top + ((LayerSlot) layers.get(child)).getPosition() - getNodeShape(child).getMinY());
      shape.moveX(next - shape.getMinX());
      next = shape.getMaxX() + SPACING;
    }
    // next - SPACING is the width of the row of subtrees. A width of 50 under a node centered at
    // 100 shifts the row by 75, so the node sits over its middle. nodes holds only the subtree
    // shapes taken above.
    double middle = info.getCenterX() - (next - SPACING) / 2;
    for (int i = 0; i < nodes.size(); i++) {
      ((NodeInfo) nodes.get(i)).moveX(middle);
    }
    return info;
  }

  /**
   * Places the subtree, then routes the node's edges through the bus halfway between its layer and
   * the next.
   */
  public Subtree placeSubtree(final Handle nodeShapes, final Handle subtreeShapes, final LayoutGraphModel graph,
                              final GraphNode node, final byte connector) {
    // The points must be added after this call, because completing the shape clears the bends of
    // the root's edges.
    Subtree shape = super.placeSubtree(nodeShapes, subtreeShapes, graph, node, connector);
    NodeInfo own = getNodeShape(node);
    // The bus lies at the node's top plus its layer's thickness, plus half the gap to the next
    // layer.
    double bus = own.getMinY() + ((LayerSlot) graph.entryFor(LAYER_KEY).get(node)).getSize() + LAYER_DISTANCE / 2;
    for (TreeEntry edge = node.firstOutEdge(); edge != null; edge = edge.nextOutEdge()) {
      NodeInfo child = getNodeShape(edge.getEndNode());
      Path path = graph.edgeRealizerOf(edge);
      // Two bends per edge, both at bus height: first under the node, then over the child.
      addPoint(path, own.getCenterX(), bus);
      addPoint(path, child.getCenterX(), bus);
    }
    return shape;
  }

  private void addPoint(final Path path, final double x, final double y) {
    // The point is given in the placer's coordinates; the orientation turns it into the graph's
    // coordinates.
    Vector2 point = Vector2.of(x, y).apply(layoutContext);
    path.addPoint(point.get(0), point.get(1));
  }
}
