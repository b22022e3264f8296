package com.intellij.openapi.graph.impl.layout.router.polyline;

import app.layout.segment.CellEntry;
import app.layout.segment.Cluster;

import com.intellij.openapi.graph.base.Edge;
import com.intellij.openapi.graph.base.YList;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.Direction;
import com.intellij.openapi.graph.layout.router.polyline.EdgeCellInfo;
import com.intellij.openapi.graph.layout.router.polyline.OrthogonalInterval;
import com.intellij.openapi.graph.layout.router.polyline.PartitionCell;
import com.intellij.openapi.graph.layout.router.polyline.SegmentGroup;

/**
 * Routing data for one edge within one cell. All values live in the delegate.
 */
public class EdgeCellInfoImpl extends GraphBase implements EdgeCellInfo
{
  private final CellEntry delegee;

  public EdgeCellInfoImpl(final CellEntry delegee)
  {
    super(delegee);
    this.delegee = delegee;
  }

  public int getBendCount()
  {
    return delegee.h();
  }

  @Override
  public String toString()
  {
    return delegee.toString();
  }

  /**
   * The type is returned as the raw byte from the delegate; no mapping happens here.
   */
  public byte getType()
  {
    return delegee.j();
  }

  public int getEnterSegmentNo()
  {
    return delegee.p();
  }

  /**
   * The enter number is written with b(int) and read with p(), while the exit number uses a(int)
   * and q(). Keep each setter paired with its getter.
   */
  public void setEnterSegmentNo(int _i)
  {
    delegee.b(_i);
  }

  public int getExitSegmentNo()
  {
    return delegee.q();
  }

  public void setExitSegmentNo(int _i)
  {
    delegee.a(_i);
  }

  public SegmentGroup getEnterSegmentGroup()
  {
    return (SegmentGroup) GraphBase.wrap(delegee.m(), SegmentGroup.class);
  }

  /**
   * Groups cross in the same way: enter is written with a(Cluster) and read with m(), while exit is
   * written with b(Cluster) and read with d().
   */
  public void setEnterSegmentGroup(SegmentGroup _segmentGroup)
  {
    delegee.a((Cluster) GraphBase.unwrap(_segmentGroup, Cluster.class));
  }

  public SegmentGroup getExitSegmentGroup()
  {
    return (SegmentGroup) GraphBase.wrap(delegee.d(), SegmentGroup.class);
  }

  public void setExitSegmentGroup(SegmentGroup _segmentGroup)
  {
    delegee.b((Cluster) GraphBase.unwrap(_segmentGroup, Cluster.class));
  }

  public Edge getEdge()
  {
    return (Edge) GraphBase.wrap(delegee.k(), Edge.class);
  }

  public PartitionCell getCell()
  {
    return (PartitionCell) GraphBase.wrap(delegee.i(), PartitionCell.class);
  }

  public OrthogonalInterval getEnterInterval()
  {
    return (OrthogonalInterval) GraphBase.wrap(delegee.a(), OrthogonalInterval.class);
  }

  public OrthogonalInterval getExitInterval()
  {
    return (OrthogonalInterval) GraphBase.wrap(delegee.e(), OrthogonalInterval.class);
  }

  public Direction getEnterDirection()
  {
    return (Direction) GraphBase.wrap(delegee.g(), Direction.class);
  }

  public Direction getExitDirection()
  {
    return (Direction) GraphBase.wrap(delegee.s(), Direction.class);
  }

  /**
   * The list is wrapped as a whole into YList, not per element.
   */
  public YList getCellSegmentInfos()
  {
    return (YList) GraphBase.wrap(delegee.f(), YList.class);
  }
}
