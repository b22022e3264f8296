package com.intellij.openapi.graph.impl.layout.router.polyline;

import app.layout.segment.u;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.Direction;
import com.intellij.openapi.graph.layout.router.polyline.CellSegmentInfo;
import com.intellij.openapi.graph.layout.router.polyline.PartitionCell;

public class CellSegmentInfoImpl extends AbstractSegmentInfoImpl implements CellSegmentInfo
{
  /**
   * This is the same object as the superclass delegate, kept typed as u so that u-specific calls
   * such as a_4 can be made.
   */
  private final u delegee7;

  public CellSegmentInfoImpl(final u delegee)
  {
    super(delegee);
    this.delegee7 = delegee;
  }

  /**
   * Reads the direction through the u-typed reference instead of the superclass one.
   */
  @Override
  public Direction getDirection()
  {
    return (Direction) GraphBase.wrap(delegee7.a(), Direction.class);
  }

  public PartitionCell getCell()
  {
    return (PartitionCell) GraphBase.wrap(delegee7.a_4(), PartitionCell.class);
  }
}
