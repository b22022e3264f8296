/*
 * Exposes a PathItem, one step of a search through partition cells, through the CellEntrance
 * interface. Each entrance points to the one before it, so following getPreviousEntrance walks
 * back along the steps taken. Each also carries its cell, the interval and direction through which
 * the cell was entered, an accumulated cost, a heuristic cost and the edge cell info it came from.
 * All state lives in the delegate: getters wrap its values and setters unwrap their arguments to
 * the delegate's types.
 */
package com.intellij.openapi.graph.impl.layout.router.polyline;

import app.layout.segment.CellEntry;
import app.layout.segment.PathItem;
import app.layout.segment.CellSegment;
import app.geom.DirectionModel;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.Direction;
import com.intellij.openapi.graph.layout.router.polyline.CellEntrance;
import com.intellij.openapi.graph.layout.router.polyline.EdgeCellInfo;
import com.intellij.openapi.graph.layout.router.polyline.OrthogonalInterval;
import com.intellij.openapi.graph.layout.router.polyline.PartitionCell;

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
    return (PartitionCell) GraphBase.wrap(delegee.getCell(), PartitionCell.class);
  }

  /**
   * The link is read from the delegate's getPrevious each time; this wrapper keeps no link of its
   * own, so a change made through setPreviousEntrance shows up here only through the delegate.
   */
  public CellEntrance getPreviousEntrance()
  {
    return (CellEntrance) GraphBase.wrap(delegee.getPrevious(), CellEntrance.class);
  }

  public void setPreviousEntrance(CellEntrance _cellEntrance)
  {
    delegee.setPrevious((PathItem) GraphBase.unwrap(_cellEntrance, PathItem.class));
  }

  /**
   * The delegate stores the enter interval as a CellSegment under the name segment, so
   * setEnterInterval must be given an OrthogonalInterval that unwraps to a CellSegment.
   */
  public OrthogonalInterval getEnterInterval()
  {
    return (OrthogonalInterval) GraphBase.wrap(delegee.getSegment(), OrthogonalInterval.class);
  }

  public void setEnterInterval(OrthogonalInterval _orthogonalInterval)
  {
    delegee.setSegment((CellSegment) GraphBase.unwrap(_orthogonalInterval, CellSegment.class));
  }

  public Direction getEnterDirection()
  {
    return (Direction) GraphBase.wrap(delegee.getEnterDirection(), Direction.class);
  }

  public void setEnterDirection(Direction _direction)
  {
    delegee.setEnterDirection((DirectionModel) GraphBase.unwrap(_direction, DirectionModel.class));
  }

  /**
   * Costs are plain doubles passed straight through, with no check on sign or range here; the
   * heuristic cost getter and setter follow the same pattern.
   */
  public double getCosts()
  {
    return delegee.getCosts();
  }

  public void setCosts(double _v)
  {
    delegee.setCosts(_v);
  }

  public double getHeuristicCosts()
  {
    return delegee.getHeuristicCosts();
  }

  public void setHeuristicCosts(double _v)
  {
    delegee.setHeuristicCosts(_v);
  }

  /**
   * The previous edge cell info is held in the delegate's entry property as a CellEntry, and the
   * setter unwraps to that type.
   */
  public EdgeCellInfo getPreviousEdgeCellInfo()
  {
    return (EdgeCellInfo) GraphBase.wrap(delegee.getEntry(), EdgeCellInfo.class);
  }

  public void setPreviousEdgeCellInfo(EdgeCellInfo _edgeCellInfo)
  {
    delegee.setEntry((CellEntry) GraphBase.unwrap(_edgeCellInfo, CellEntry.class));
  }
}
