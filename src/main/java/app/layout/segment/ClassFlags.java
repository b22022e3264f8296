package app.layout.segment;

import app.geom.Rect;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The cost areas of a routing run: rectangles, each with what it costs to cross.
 */
class ClassFlags
{
  private final List areas = new ArrayList();

  /**
   * Areas are kept in the order added, and getAreas returns them in that order.
   */
  void add(Rect area, Object cost)
  {
    areas.add(new CostArea(area, cost));
  }

  /**
   * The areas that overlap the cell.
   */
  List getAreas(Cell cell)
  {
    final List found = new ArrayList();
    for (Iterator i = areas.iterator(); i.hasNext();)
    {
      final CostArea area = (CostArea) i.next();
      // Every area is tested against the cell, with no index.
      if (area.getBounds().intersects(cell.getBounds()))
      {
        found.add(area);
      }
    }
    return found;
  }
}
