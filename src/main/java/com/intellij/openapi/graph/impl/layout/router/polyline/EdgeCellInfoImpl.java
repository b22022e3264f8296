/*
 * Exposes a CellEntry, the record of one edge passing through one partition cell, as an
 * EdgeCellInfo. It gives the edge and the cell, the interval and direction where the edge enters
 * and leaves, the numbers and groups of the entering and exiting segments, a bend count, a type
 * byte, and the cell segment infos as a YList. Setters exist only for the enter and exit segment
 * numbers and groups. Everything else is read from the delegate and wrapped into public types
 * where needed.
 */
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
    return delegee.getBendCount();
  }

  @Override
  public String toString()
  {
    return delegee.toString();
  }

  /**
   * The type is a raw byte from the delegate; this class gives its values no meaning.
   */
  public byte getType()
  {
    return delegee.getType();
  }

  /**
   * Enter and exit segment numbers are plain ints passed through unchanged, with no bounds check
   * here.
   */
  public int getEnterSegmentNo()
  {
    return delegee.getEnterSegmentNo();
  }

  public void setEnterSegmentNo(int _i)
  {
    delegee.setEnterSegmentNo(_i);
  }

  public int getExitSegmentNo()
  {
    return delegee.getExitSegmentNo();
  }

  public void setExitSegmentNo(int _i)
  {
    delegee.setExitSegmentNo(_i);
  }

  public SegmentGroup getEnterSegmentGroup()
  {
    return (SegmentGroup) GraphBase.wrap(delegee.getEnterSegmentGroup(), SegmentGroup.class);
  }

  /**
   * The delegate stores segment groups as Cluster objects, so a SegmentGroup argument must unwrap
   * to a Cluster or the cast fails; the exit group setter works the same way.
   */
  public void setEnterSegmentGroup(SegmentGroup _segmentGroup)
  {
    delegee.setEnterSegmentGroup((Cluster) GraphBase.unwrap(_segmentGroup, Cluster.class));
  }

  public SegmentGroup getExitSegmentGroup()
  {
    return (SegmentGroup) GraphBase.wrap(delegee.getExitSegmentGroup(), SegmentGroup.class);
  }

  public void setExitSegmentGroup(SegmentGroup _segmentGroup)
  {
    delegee.setExitSegmentGroup((Cluster) GraphBase.unwrap(_segmentGroup, Cluster.class));
  }

  public Edge getEdge()
  {
    return (Edge) GraphBase.wrap(delegee.getEdge(), Edge.class);
  }

  public PartitionCell getCell()
  {
    return (PartitionCell) GraphBase.wrap(delegee.getCell(), PartitionCell.class);
  }

  public OrthogonalInterval getEnterInterval()
  {
    return (OrthogonalInterval) GraphBase.wrap(delegee.getEnterInterval(), OrthogonalInterval.class);
  }

  public OrthogonalInterval getExitInterval()
  {
    return (OrthogonalInterval) GraphBase.wrap(delegee.getExitInterval(), OrthogonalInterval.class);
  }

  public Direction getEnterDirection()
  {
    return (Direction) GraphBase.wrap(delegee.getEnterDirection(), Direction.class);
  }

  public Direction getExitDirection()
  {
    return (Direction) GraphBase.wrap(delegee.getExitDirection(), Direction.class);
  }

  /**
   * The list is wrapped as a whole into a YList, which differs from EdgeInfoImpl.getEdgeCellInfos,
   * where the delegate's list is returned without wrapping.
   */
  public YList getCellSegmentInfos()
  {
    return (YList) GraphBase.wrap(delegee.getCellSegmentInfos(), YList.class);
  }
}
