package tree.layout;

import app.math.Range;

/**
 * Moves a subtree shape by its offset, along v (axis 0) or u (axis 1), towards what lies before it.
 */
class Compaction {
  private final SubtreeBounds shape;
  private int axis;
  private Range result;

  Compaction(SubtreeBounds shape) {
    this.shape = shape;
  }

  void select(int axis) {
    this.axis = axis;
  }

  void run() {
    // Axis 0 moves the shape along v; every other axis value moves it along u. An unselected axis
    // counts as 0.
    if (axis == 0) {
      shape.move(0, shape.getOffset());
    } else {
      shape.move(shape.getOffset(), 0);
    }
    result = shape.getSide(axis == 0 ? 0 : 1);
  }

  /**
   * The far side of the moved shape across the selected axis: along v at its highest u for axis 0.
   */
  Range result() {
    // This is null until run has been called.
    return result;
  }
}
