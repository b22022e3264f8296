package app.layout.segment;

import app.geom.Rect;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A rectangle of the router's partition of the plane, with its attributes (see CellKeys) and the
 * borders it shares with its neighbours.
 */
class Cell
{
  private final Rect bounds;
  private final Map attributes = new HashMap();
  final List neighbors = new ArrayList();
  final List borders = new ArrayList();

  Cell(Rect bounds)
  {
    this.bounds = bounds;
  }

  Rect getBounds()
  {
    return bounds;
  }

  Object getAttribute(Object key)
  {
    return attributes.get(key);
  }

  void setAttribute(Object key, Object value)
  {
    attributes.put(key, value);
  }

  /**
   * Records that the other cell lies beyond the given part of this cell's border.
   */
  void link(Cell other, CellSegment border)
  {
    neighbors.add(other);
    borders.add(border);
  }
}
