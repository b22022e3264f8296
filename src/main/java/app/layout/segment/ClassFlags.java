package app.layout.segment;

import app.geom.Rect;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The cost areas that the cost providers lay over the router's partition.
 */
class ClassFlags
{
  private final List areas = new ArrayList();

  void add(Rect bounds, Object cost)
  {
    areas.add(new CostArea(bounds, cost));
  }

  /**
   * The areas that overlap the inside of the cell.
   */
  List getAreas(Cell cell)
  {
    final List out = new ArrayList();
    for (Iterator i = areas.iterator(); i.hasNext();)
    {
      final CostArea area = (CostArea) i.next();
      if (area.getBounds().intersects(cell.getBounds()))
      {
        out.add(area);
      }
    }
    return out;
  }
}
