package tree.layout;

import java.util.ArrayList;
import java.util.List;

/**
 * The layers of a LayerBuilder's tree, one after the other, the offset apart.
 */
class LayerSet {
  private final List layers = new ArrayList();
  private double offset;

  LayerSet(LayerBuilder builder, app.geom.LayoutGraphModel graph) {
  }

  void setOffset(double offset) {
    this.offset = offset;
  }

  LayerSlot getLayer(int index) {
    // Layers are made on demand, so every index has a slot; a slot no node was added to has size
    // 0.
    while (layers.size() <= index) {
      layers.add(new LayerSlot(this, layers.size()));
    }
    return (LayerSlot) layers.get(index);
  }

  double positionOf(int index) {
    double position = 0;
    for (int i = 0; i < index; i++) {
      // Sizes 30 and 20 with offset 10 put layer 2 at 70. Every earlier layer is created as a side
      // effect.
      position += getLayer(i).getSize() + offset;
    }
    return position;
  }
}
