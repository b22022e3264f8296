package tree.layout;

/**
 * One layer of a LayerSet: as thick as its thickest node.
 */
class LayerSlot {
  private final LayerSet set;
  private final int index;
  private double size;

  LayerSlot(LayerSet set, int index) {
    this.set = set;
    this.index = index;
  }

  int getIndex() {
    return index;
  }

  double getSize() {
    return size;
  }

  /**
   * Puts the node, whose shape is given, into this layer.
   */
  void add(app.treemap.GraphNode node, NodeInfo shape, Orientation orientation) {
    // Only the node's thickness counts, and the node and orientation are ignored. The size only
    // grows.
    size = Math.max(size, shape.getMaxY() - shape.getMinY());
  }

  /**
   * Where this layer starts, measured from the start of the first one.
   */
  double getPosition() {
    // This is computed on every call, so it follows later growth of the earlier layers.
    return set.positionOf(index);
  }
}
