package tree.layout;

import app.treemap.TreeEntry;

/**
 * A subtree shape as a node placer sees it: in its own coordinates, which the orientation turns
 * into those of the graph.
 */
class NodeInfo {
  private final Orientation orientation;
  private final Subtree shape;

  NodeInfo(Orientation orientation, Subtree shape) {
    this.orientation = orientation;
    this.shape = shape;
  }

  BoundingBox getBounds() {
    // The bounds are recomputed on every call through the inverse orientation, so they follow
    // every move.
    BoundingBox box = new BoundingBox(0, 0, 0, 0);
    box.transformBy(orientation.inverseOf(),
        new BoundingBox(shape.getMinX(), shape.getMaxX(), shape.getMinY(), shape.getMaxY()));
    return box;
  }

  double getMinX() {
    return getBounds().getMinX();
  }

  double getMaxX() {
    return getBounds().getMaxX();
  }

  double getMinY() {
    return getBounds().getMinY();
  }

  double getMaxY() {
    return getBounds().getMaxY();
  }

  double getCenterX() {
    return getBounds().getCenterX();
  }

  double getCenterY() {
    return getBounds().getCenterY();
  }

  void moveX(double dx) {
    move(Vector2.of(dx, 0));
  }

  void moveY(double dy) {
    move(Vector2.of(0, dy));
  }

  private void move(Vector2 local) {
    // The forward orientation maps a move in the placer's coordinates into the graph's
    // coordinates.
    Vector2 moved = local.apply(orientation);
    shape.move(moved.get(0), moved.get(1));
  }

  void merge(NodeInfo other) {
    shape.merge(other.shape);
  }

  /**
   * Ends the placement: the edges from the root to its children run straight, center to center.
   */
  void complete() {
    // Bends on the root's out-edges are cleared. A placer that adds bends must add them after
    // this.
    for (TreeEntry edge = shape.getRoot().firstOutEdge(); edge != null; edge = edge.nextOutEdge()) {
      shape.getGraph().edgeRealizerOf(edge).clearPoints();
    }
  }

  Subtree toChecksum() {
    return shape;
  }
}
