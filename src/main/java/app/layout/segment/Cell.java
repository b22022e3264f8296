package app.layout.segment;

import app.geom.Rect;

import java.util.HashMap;
import java.util.Map;

/**
 * A rectangle of a partition of the plane, with its attributes (see CellKeys).
 */
public class Cell
{
  private final CellPartition partition;
  private final int id;
  private final Rect bounds;
  private final Map attributes = new HashMap();

  Cell(CellPartition partition, int id, Rect bounds)
  {
    this.partition = partition;
    this.id = id;
    this.bounds = bounds;
  }

  public CellPartition partition()
  {
    return partition;
  }

  /**
   * The number of the cell in its partition, in the order the cells were made.
   */
  public int id()
  {
    return id;
  }

  public Rect getBounds()
  {
    return bounds;
  }

  public double minX()
  {
    return bounds.getX();
  }

  public double minY()
  {
    return bounds.getY();
  }

  public double maxX()
  {
    return bounds.getX() + bounds.getWidth();
  }

  public double maxY()
  {
    return bounds.getY() + bounds.getHeight();
  }

  public double width()
  {
    return bounds.getWidth();
  }

  public double height()
  {
    return bounds.getHeight();
  }

  public Object getAttribute(Object key)
  {
    return attributes.get(key);
  }

  /**
   * Sets the attribute and gives the value it had.
   */
  public Object setAttribute(Object key, Object value)
  {
    // Null both when the key had no value and when it held null.
    return attributes.put(key, value);
  }

  public Object removeAttribute(Object key)
  {
    return attributes.remove(key);
  }

  public void clearAttributes()
  {
    attributes.clear();
  }

  /**
   * The side of the cell on the given border.
   */
  public CellSegment borderInterval(CellBorder border)
  {
    if (border.isVertical())
    {
      // WEST and NORTH lie on the smaller coordinates, EAST and SOUTH on the larger, so y grows
      // southwards.
      return new CellSegment(minY(), maxY(), border == CellBorder.WEST ? minX() : maxX(), true);
    }
    return new CellSegment(minX(), maxX(), border == CellBorder.NORTH ? minY() : maxY(), false);
  }

  /**
   * The stretch of border that this cell shares with the other; null when they share none or only
   * a corner.
   */
  CellSegment borderTo(Cell other)
  {
    // Each side of this cell is matched against the opposite side of the other, EAST against WEST
    // and so on; the first match wins.
    for (int i = 0; i < CellBorder.ALL.length; i++)
    {
      final CellSegment mine = borderInterval(CellBorder.ALL[i]);
      final CellSegment theirs = other.borderInterval(CellBorder.ALL[i].mirror());
      // Locations must be exactly equal, so cells whose sides differ by rounding do not count as
      // neighbours.
      if (mine.location() == theirs.location() && mine.range().intersects(theirs.range(), Double.MIN_VALUE))
      {
        return new CellSegment(Math.max(mine.min(), theirs.min()), Math.min(mine.max(), theirs.max()),
            mine.location(), mine.isVertical());
      }
    }
    return null;
  }

  public String toString()
  {
    return "Cell " + id + " [" + minX() + ", " + minY() + ", " + maxX() + ", " + maxY() + "]";
  }
}
