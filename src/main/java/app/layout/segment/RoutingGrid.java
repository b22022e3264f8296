package app.layout.segment;

import app.geom.PointD;

/**
 * The grid that routed paths keep to: lines at the origin and every spacing from it, in x and in y.
 */
public class RoutingGrid
{
  /**
   * Positions of the grid lines in x, in y, and the distance between neighbouring lines.
   */
  private final double originX;
  private final double originY;
  private final double spacing;

  public RoutingGrid(double originX, double originY, double spacing)
  {
    this.originX = originX;
    this.originY = originY;
    this.spacing = spacing;
  }

  public double getOriginX()
  {
    return originX;
  }

  public double getOriginY()
  {
    return originY;
  }

  public double getSpacing()
  {
    return spacing;
  }

  /**
   * The point of the cell border nearest to p that lies on a grid line; where no grid line meets
   * the border, the border's point nearest to p.
   */
  PointD closest(CellSegment border, PointD p)
  {
    final double origin = border.isVertical() ? originY : originX;
    final double along = border.isVertical() ? p.y : p.x;
    // Nearest grid line along the border; halves round to the even multiple. With origin 0 and
    // spacing 10, p at 23 gives 20.
    double line = origin + Math.rint((along - origin) / spacing) * spacing;
    // One step back inside the border. A border shorter than the spacing may still have no line on
    // it, and the next check catches that.
    if (line < border.min())
    {
      line += spacing;
    }
    else if (line > border.max())
    {
      line -= spacing;
    }
    if (line < border.min() || line > border.max())
    {
      return border.closest(p);
    }
    return border.pointAt(line);
  }

  public String toString()
  {
    return "RoutingGrid[" + originX + ", " + originY + ", " + spacing + "]";
  }
}
