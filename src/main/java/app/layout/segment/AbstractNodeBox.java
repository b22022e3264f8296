/*
 * Base for boxes around a fixed center point, where the mode byte chooses on which side of the
 * center the outer and inner corners lie. Subclasses set the half width and half height.
 * getOuterX/Y move the center by the half width and getInnerX/Y by the half height, with the sign
 * for x taken from isNegative and for y from isPositive. modeBetween picks a mode from the
 * relative position of two line segments. The distance, offset, cost and graph node fields are
 * plain state for package code to set and read.
 */
package app.layout.segment;

import app.geom.GeomItem;
import app.geom.LineSegment;
import app.treemap.GraphNode;
import app.treemap.LinkedMap;
import app.treemap.TreeEntry;

import java.util.Collections;
import java.util.List;

/**
 * A box around a center point whose outer and inner coordinates lie on the
 * sides given by its mode.
 */
abstract class AbstractNodeBox
    implements GeomItem
{
  /**
   * The four modes. isNegative, isPositive and isVerticalOrStart each test for a fixed pair of
   * them.
   */
  public static final byte MODE_HORIZONTAL = 0;
  public static final byte MODE_VERTICAL = 1;
  public static final byte MODE_START = 2;
  public static final byte MODE_END = 3;

  private final byte mode;
  private final TreeEntry edge;
  private final double centerX;
  private final double centerY;
  private boolean selected;
  double cost;
  GraphNode graphNode;
  private double halfWidth;
  private double halfHeight;
  private double distance;
  private double offset;

  protected AbstractNodeBox(TreeEntry edge, double cx, double cy, byte mode)
  {
    this.edge = edge;
    this.centerX = cx;
    this.centerY = cy;
    this.mode = mode;
  }

  public byte getMode()
  {
    return mode;
  }

  public boolean isNegative()
  {
    // For VERTICAL and END the x coordinates lie left of the center, at the center minus the half
    // extent.
    return mode == MODE_VERTICAL || mode == MODE_END;
  }

  public boolean isPositive()
  {
    // For HORIZONTAL and VERTICAL the y coordinates lie above the center, at the center minus the
    // half extent.
    return mode == MODE_HORIZONTAL || mode == MODE_VERTICAL;
  }

  public boolean isVerticalOrStart()
  {
    return mode == MODE_VERTICAL || mode == MODE_START;
  }

  public TreeEntry getEdge()
  {
    return edge;
  }

  public double getCenterX()
  {
    return centerX;
  }

  public double getCenterY()
  {
    return centerY;
  }

  public double getOuterX()
  {
    // Example: VERTICAL with center (10, 20) and half width 5 gives an outer point of (5, 15); END
    // gives (5, 25).
    return isNegative() ? centerX - halfWidth : centerX + halfWidth;
  }

  public double getOuterY()
  {
    // Like getOuterX this uses the half width, so the outer point lies on a diagonal from the
    // center.
    return isPositive() ? centerY - halfWidth : centerY + halfWidth;
  }

  public double getInnerX()
  {
    return isNegative() ? centerX - halfHeight : centerX + halfHeight;
  }

  public double getInnerY()
  {
    return isPositive() ? centerY - halfHeight : centerY + halfHeight;
  }

  protected double getHalfWidth()
  {
    return halfWidth;
  }

  protected void setHalfWidth(double halfWidth)
  {
    this.halfWidth = halfWidth;
  }

  protected double getHalfHeight()
  {
    return halfHeight;
  }

  protected void setHalfHeight(double halfHeight)
  {
    this.halfHeight = halfHeight;
  }

  public double getDistance()
  {
    return distance;
  }

  public void setDistance(double distance)
  {
    this.distance = distance;
  }

  public double getOffset()
  {
    return offset;
  }

  public void setOffset(double offset)
  {
    this.offset = offset;
  }

  public abstract LinkedMap getMap();

  public Object getUserData()
  {
    return null;
  }

  public List getLinks()
  {
    return Collections.EMPTY_LIST;
  }

  public boolean isSelected()
  {
    return selected;
  }

  protected void setSelected(boolean selected)
  {
    this.selected = selected;
  }

  public static byte modeBetween(LineSegment start, LineSegment end)
  {
    // left holds when the end segment's smaller x lies more than 1e-6 below the x of the start's
    // first end. above holds when the start's smaller y lies more than 1e-6 below the end's first
    // y. Equal coordinates count as neither left nor above.
    final boolean left = Math.min(end.getFirstEnd().x, end.getSecondEnd().x) + 1.0E-6d < start.getFirstEnd().x;
    final boolean above = Math.min(start.getFirstEnd().y, start.getSecondEnd().y) + 1.0E-6d < end.getFirstEnd().y;
    // Example: the start's first end has x 10 and the end spans x 2 to 4, so left holds; the
    // start's smallest y is 5 and the end's first y is 3, so above fails and HORIZONTAL is
    // returned.
    if (left && !above)
    {
      return MODE_HORIZONTAL;
    }
    else if (left)
    {
      return MODE_VERTICAL;
    }
    else if (!above)
    {
      return MODE_START;
    }
    else
    {
      return MODE_END;
    }
  }

  /**
   * Gives package code the raw half width of any box without going through the protected getter.
   */
  static double getHalfWidthOf(AbstractNodeBox box)
  {
    return box.halfWidth;
  }
}
