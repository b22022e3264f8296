/*
 * Keeps an ordered list of RoutingBound objects and moves the corner of a context SubtreeBounds so
 * that one of its coordinates lines up with a side of a chosen bound. Each move changes only one
 * corner coordinate and keeps the other at its current value. The offset variants first expand the
 * bound by MARGIN.
 */
package tree.layout;

import app.math.Range;
import app.table.ConstantTable2;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a list of RoutingBound instances and moves the corner of the
 * subtree bounds relative to them.
*/
abstract class RoutingBoundsBase {

  /**
   * Amount by which a bound is expanded when an offset move is requested.
   */
  static final double MARGIN = 20.0;
  static final int SIDE_FIRST = 0;
  static final int SIDE_SECOND = 1;
  static final int SIDE_THIRD = 2;
  static final int SIDE_FOURTH = 3;

  /**
   * Indices used by the move methods follow the order in which addBound was called.
   */
  protected List bounds = new ArrayList();
  protected SubtreeBounds context;

  protected RoutingBoundsBase(SubtreeBounds context) {
    this.context = context;
  }

  /**
   * Add the bound for later use.
   */
  void addBound(RoutingBound bound) {
    // Bounds that are not complete are rejected here, so that later moves never read a partial
    // bound.
    if (!bound.isComplete()) {
      throw new IllegalArgumentException("RoutingBound is not complete " + bound);
    }
    bounds.add(bound);
  }

  RoutingBound getBound(int index) {
    return (RoutingBound)bounds.get(index);
  }

  /**
   * With offset false the stored bound itself is used, and with offset true the bound is expanded
   * by MARGIN.
   */
  private RoutingBound getBoundOffset(int index, boolean offset) {
    RoutingBound result = getBound(index);
    return offset ? result.expand(MARGIN) : result;
  }

  int getBoundCount() {
    return bounds.size();
  }

  /**
   * Builds a range from the bound at the given index.
   * 
   * @param index the index of the bound
   */
  public Range getRectangle (final int index) {
    return toRectangle(getBound(index));
  }

  /**
   * Combines the bound's left side with the context's current top and left bounds.
   */
  private Range toRectangle(RoutingBound bound) {
    return new Range(bound.getLeft(),
			 getTop(),
			 getLeft());
  }

  public Range getRectangleAlt (final int index) {
    return toRectangleAlt(getBound(index));
  }

  private Range toRectangleAlt(RoutingBound bound) {
    return new Range(getTop(),
			 bound.getTop(),
			 getLeft());
  }
  /**
   * moveLeft(i) acts exactly like moveRightOffset(i, false); both set the corner's left coordinate
   * from the bound's right side.
   */
  void moveLeft(int index) {
    alignRight(getBoundOffset(index, false));
  }
  void moveRightOffset(int index, boolean offset) {
    alignRight(getBoundOffset(index, offset));
  }
  void alignRight(RoutingBound bound) {
    setLeft(bound.getRight());
  }

  /**
   * Sets the corner's left coordinate from the bound's bottom side, leaving the top coordinate
   * unchanged.
   */
  void moveTop(int index) {
    alignTop(getBoundOffset(index, false));
  }
  void moveTopOffset(int index, boolean offset) {
    alignTop(getBoundOffset(index, offset));
  }
  void alignTop(RoutingBound bound) {
    setLeft(bound.getBottom());
  }

  /**
   * Sets the corner's top coordinate from the bound's left side.
   */
  void moveRight(int index) {
    alignLeft(getBoundOffset(index, false));
  }
  void moveLeftOffset(int index, boolean offset) {
    alignLeft(getBoundOffset(index, offset));
  }
  void alignLeft(RoutingBound bound) {
    setTop(bound.getLeft());
  }

  /**
   * Sets the corner's top coordinate from the bound's top side.
   */
  void moveBottom(int index) {
    alignBottom(getBoundOffset(index, false));
  }
  void moveBottomOffset(int index, boolean offset) {
    alignBottom(getBoundOffset(index, offset));
  }
  void alignBottom(RoutingBound bound) {
    setTop(bound.getTop());
  }

  /**
   * The current left is read back from the context, so the corner moves only on one axis.
   */
  private void setTop(double top) {
    context.setCorner(getLeft(), top);
  }

  private void setLeft(double left) {
    context.setCorner(left, getTop());
  }

  protected double getLeft() {
    return context.getLeftBound();
  }

  protected double getTop() {
    return context.getTopBound();
  }
  
  private static final long key =
  ConstantTable2.merge(180565524248494636L, 4887352120171731326L, null).advance(165844529539484L);
  
}
