package com.intellij.openapi.graph.impl.layout.router.polyline;

import app.layout.segment.CellEntry;
import app.layout.segment.PathItem;
import app.layout.segment.CellSegment;
import app.geom.t;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.Direction;
import com.intellij.openapi.graph.layout.router.polyline.CellEntrance;
import com.intellij.openapi.graph.layout.router.polyline.EdgeCellInfo;
import com.intellij.openapi.graph.layout.router.polyline.OrthogonalInterval;
import com.intellij.openapi.graph.layout.router.polyline.PartitionCell;

/**
 * Wraps a path-search cell entrance. This wrapper holds no state of its own; every getter and
 * setter reads or writes the delegate.
 */
public class CellEntranceImpl extends GraphBase implements CellEntrance
{
  private final PathItem delegee;

  public CellEntranceImpl(final PathItem delegee)
  {
    super(delegee);
    this.delegee = delegee;
  }

  @Override
  public String toString()
  {
    return delegee.toString();
  }

  public PartitionCell getCell()
  {
    return (PartitionCell) GraphBase.wrap(delegee.c(), PartitionCell.class);
  }

  public CellEntrance getPreviousEntrance()
  {
    return (CellEntrance) GraphBase.wrap(delegee.e(), CellEntrance.class);
  }

  /**
   * The delegate has several one-argument overloads named a (taking i, t, ba and double). The cast
   * after unwrap is what picks the overload for the previous entrance.
   */
  public void setPreviousEntrance(CellEntrance _cellEntrance)
  {
    delegee.a((PathItem) GraphBase.unwrap(_cellEntrance, PathItem.class));
  }

  public OrthogonalInterval getEnterInterval()
  {
    return (OrthogonalInterval) GraphBase.wrap(delegee.b(), OrthogonalInterval.class);
  }

  public void setEnterInterval(OrthogonalInterval _orthogonalInterval)
  {
    delegee.b((CellSegment) GraphBase.unwrap(_orthogonalInterval, CellSegment.class));
  }

  public Direction getEnterDirection()
  {
    return (Direction) GraphBase.wrap(delegee.d(), Direction.class);
  }

  public void setEnterDirection(Direction _direction)
  {
    delegee.a((t) GraphBase.unwrap(_direction, t.class));
  }

  public double getCosts()
  {
    return delegee.h();
  }

  /**
   * Costs are written with b(double) and read with h(), while heuristic costs use a(double) and
   * g(). Keep these pairs matched when editing.
   */
  public void setCosts(double _v)
  {
    delegee.b(_v);
  }

  public double getHeuristicCosts()
  {
    return delegee.g();
  }

  public void setHeuristicCosts(double _v)
  {
    delegee.a(_v);
  }

  public EdgeCellInfo getPreviousEdgeCellInfo()
  {
    return (EdgeCellInfo) GraphBase.wrap(delegee.k(), EdgeCellInfo.class);
  }

  public void setPreviousEdgeCellInfo(EdgeCellInfo _edgeCellInfo)
  {
    delegee.a((CellEntry) GraphBase.unwrap(_edgeCellInfo, CellEntry.class));
  }
}
