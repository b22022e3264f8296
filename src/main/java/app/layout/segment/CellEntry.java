package app.layout.segment;

import app.geom.PointD;

/**
 * The course of an edge through one cell: it comes in at enter and leaves at exit, first running
 * along the border it came through and then straight across the border it leaves through.
 */
class CellEntry
{
  final Cell cell;
  final PointD enter;
  final PointD corner;
  final PointD exit;

  CellEntry(Cell cell, PointD enter, PointD exit, boolean exitVertical)
  {
    this.cell = cell;
    this.enter = enter;
    this.exit = exit;
    // a vertical border is crossed horizontally, so the corner lies at the exit's height
    this.corner = exitVertical ? new PointD(enter.x, exit.y) : new PointD(exit.x, enter.y);
  }

  double length()
  {
    return Math.abs(exit.x - enter.x) + Math.abs(exit.y - enter.y);
  }
}
