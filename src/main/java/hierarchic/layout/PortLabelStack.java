/*
 * Tracks slots on one side of a node anchored at (x, y). position steps by spacing from origin,
 * current steps by gap with a floor of minimum, and the extent methods size the labels list from
 * start, gap and minimum. The coordinate methods convert between side-relative offset and normal
 * values and absolute coordinates: side picks the axis and constrained reverses the direction
 * along the side.
 */
package hierarchic.layout;

import app.geom.PointD;
import app.table.ConstantTable2;
import app.treemap.EdgeList2;

/**
 * Keeps track of port and label positions along one side of a node and maps
 * side-relative offsets to coordinates.
 */
public class PortLabelStack {

  private static final long seed = ConstantTable2.merge(
      -8983256217378373618L, 5463292754553886183L, null).advance(
      1072162451044L);

  int side;
  boolean constrained;
  double x;
  double y;

  double origin;
  public double position;
  public double current;
  double minimum;

  double start;
  double spacing;
  double gap;

  public EdgeList2 labels;

  /**
   * The defaults do not go through setOrigin, so position starts at 0 rather than origin minus
   * spacing, and the first advancePosition returns 20 until setOrigin is called.
   */
  public PortLabelStack(final double x, final double y, final int side,
      final boolean constrained) {
    origin = 0;
    minimum = 20;
    start = 0;
    spacing = 20;
    gap = 20;
    labels = new EdgeList2();
    this.side = side;
    this.constrained = constrained;
    this.x = x;
    this.y = y;
  }

  public void setPosition(final double position) {
    this.position = position;
  }

  public void setMinimum(final double minimum) {
    this.minimum = minimum;
  }

  public void setSpacing(final double spacing) {
    this.spacing = spacing;
  }

  public void setUniformGap(final double gap) {
    setMinimumAndGap(gap, gap);
  }

  public void setMinimumAndGap(final double minimum, final double gap) {
    this.gap = gap;
    setMinimum(minimum);
  }

  public double advancePosition() {
    position += spacing;
    return position;
  }

  /**
   * Below minimum, current jumps to at least minimum and then grows by gap; from 0 with gap 20 and
   * minimum 50, successive calls return 50, then 70.
   */
  public double advanceCurrent() {
    if ((current < minimum)) {
      current = Math.max(current + gap, minimum);
      if (LayoutConstants.controlFlag != 0) {
        current += gap;
      }
    } else {
      current += gap;
    }
    return current;
  }

  public void setCurrent(final double current) {
    this.current = current;
  }

  public void setOriginAndStart(final double origin, final double start) {
    setOrigin(origin);
    setStart(start);
  }

  public void setStart(final double start) {
    this.start = start;
    current = start;
  }

  public void setOrigin(final double origin) {
    this.origin = origin;
    position = origin - spacing;
  }

  public void reset() {
    setStart(start);
    setOrigin(origin);
  }

  /**
   * Takes the larger of start plus one gap per label and minimum plus the gaps between labels;
   * start 0, gap 20, minimum 50 and three labels give 90, and no labels give start.
   */
  public double getTotalExtent() {
    return (labels.size() < 1) ? start : Math.max(start + gap
        * labels.size(), minimum + gap * (labels.size() - 1));
  }

  public double getExtentOf(final int elements) {
    return (elements == 0) ? start : Math.max(start + gap * elements,
        minimum + gap * (elements - 1));
  }

  public double getMaxExtent() {
    return (labels.size() == 0) ? start : Math.max(start + gap
        * labels.size(), minimum + gap * (labels.size() - 1));
  }

  /**
   * Origin plus one spacing per gap between labels, which is the last slot's position; origin 10,
   * spacing 20 and three labels give 50, and getOuterSpan adds one more spacing for 70.
   */
  public double getInnerSpan() {
    return (labels.size() < 1) ? origin : origin + spacing
        * (labels.size() - 1);
  }

  public double getOuterSpan() {
    return (labels.size() < 1) ? origin : origin + spacing
        * labels.size();
  }

  /**
   * Unconstrained, the offset runs +x, +y, -x, -y for sides 0 to 3, and constrained reverses it;
   * the normal is applied the same way in both modes. With x 100, y 50, side 1, offset 10 and
   * normal 5, this gives (105, 60), or (105, 40) when constrained.
   */
  public PointD getAnchor(final double offset, final double normal) {
    if (constrained) {
      switch (side) {
      case 0:
        return new PointD(x - offset, y - normal);
      case 1:
        return new PointD(x + normal, y - offset);
      case 2:
        return new PointD(x + offset, y + normal);
      case 3:
        return new PointD(x - normal, y + offset);
      default:
        throw new RuntimeException("Cannot be!");
      }
    }
    switch (side) {
    case 0:
      return new PointD(x + offset, y - normal);
    case 1:
      return new PointD(x + normal, y + offset);
    case 2:
      return new PointD(x - offset, y + normal);
    case 3:
      return new PointD(x - normal, y - offset);
    default:
      throw new RuntimeException("Cannot be!");
    }
  }

  /**
   * Treats its arguments as an absolute x and y and returns the offset getAnchor would need to
   * reach them; unconstrained side 1 with y 50 and a point y of 60 gives 10.
   */
  public double getOffset(final double offset, final double normal) {
    if (constrained) {
      switch (side) {
      case 0:
        return x - offset;
      case 1:
        return y - normal;
      case 2:
        return offset - x;
      case 3:
        return normal - y;
      default:
        throw new RuntimeException("Cannot be!");
      }
    }
    switch (side) {
    case 0:
      return offset - x;
    case 1:
      return normal - y;
    case 2:
      return x - offset;
    case 3:
      return y - normal;
    default:
      throw new RuntimeException("Cannot be!");
    }
  }

  /**
   * Equals the y of getAnchor for the same arguments, without creating a point.
   */
  public double getPortCoordinate(final double offset, final double normal) {
    if (constrained) {
      switch (side) {
      case 0:
        return y - normal;
      case 1:
        return y - offset;
      case 2:
        return y + normal;
      case 3:
        return y + offset;
      default:
        throw new RuntimeException("Cannot be!");
      }
    }
    switch (side) {
    case 0:
      return y - normal;
    case 1:
      return y + offset;
    case 2:
      return y + normal;
    case 3:
      return y - offset;
    default:
      throw new RuntimeException("Cannot be!");
    }
  }

  /**
   * With an absolute x and y as arguments, returns the distance along the side's normal that
   * getAnchor would apply; constrained has no effect here.
   */
  public double getSideCoordinate(final double offset, final double normal) {
    switch (side) {
    case 0:
      return y - normal;
    case 1:
      return offset - x;
    case 2:
      return normal - y;
    case 3:
      return x - offset;
    default:
      throw new RuntimeException("Cannot be!");
    }
  }

  /**
   * Equals the x of getAnchor for the same arguments.
   */
  public double getLabelOffset(final double offset, final double normal) {
    if (constrained) {
      switch (side) {
      case 0:
        return x - offset;
      case 1:
        return x + normal;
      case 2:
        return x + offset;
      case 3:
        return x - normal;
      default:
        throw new RuntimeException("Cannot be!");
      }
    }
    switch (side) {
    case 0:
      return x + offset;
    case 1:
      return x + normal;
    case 2:
      return x - offset;
    case 3:
      return x - normal;
    default:
      throw new RuntimeException("Cannot be!");
    }
  }
}
