package app.layout.segment;

import app.geom.Rect;

import java.util.List;

/**
 * A cutting of a rectangle of the plane into cells.
 */
public interface CellPartition
{
  /**
   * The cells that share a stretch of border with the cell.
   */
  List neighbors(Cell cell);

  /**
   * The cells whose insides overlap the area.
   */
  List cellsIn(Rect area);

  /**
   * The rectangle that the cells together cut up.
   */
  Rect bounds();
}
