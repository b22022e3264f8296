package app.layout.segment;

import app.geom.PointD;
import app.treemap.TreeEntry;

/**
 * What the router knows of the edge it routes: its settings, and where its path starts and ends.
 * Its rank puts shorter edges first.
 */
class EdgeInfo
    implements RankItem
{
  private final TreeEntry edge;
  private final SegmentSettings descriptor;
  private final Cell sourceCell;
  private final Cell targetCell;
  final PointD sourcePoint;
  final PointD targetPoint;

  EdgeInfo(TreeEntry edge, SegmentSettings descriptor, PointD sourcePoint, Cell sourceCell,
           PointD targetPoint, Cell targetCell)
  {
    this.edge = edge;
    this.descriptor = descriptor;
    this.sourcePoint = sourcePoint;
    this.sourceCell = sourceCell;
    this.targetPoint = targetPoint;
    this.targetCell = targetCell;
  }

  TreeEntry getEdge()
  {
    return edge;
  }

  SegmentSettings getDescriptor()
  {
    return descriptor;
  }

  Cell getSourceCell()
  {
    return sourceCell;
  }

  Cell getTargetCell()
  {
    return targetCell;
  }

  boolean isSourceCell(Cell cell)
  {
    return cell == sourceCell;
  }

  boolean isTargetCell(Cell cell)
  {
    return cell == targetCell;
  }

  /**
   * Minus the length of the shortest orthogonal way from the source point to the target point.
   */
  public int getRank()
  {
    return (int) -(Math.abs(targetPoint.x - sourcePoint.x) + Math.abs(targetPoint.y - sourcePoint.y));
  }
}
