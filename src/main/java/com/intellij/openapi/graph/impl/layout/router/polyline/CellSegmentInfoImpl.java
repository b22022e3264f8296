package com.intellij.openapi.graph.impl.layout.router.polyline;

import app.layout.segment.CellSegmentPart;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.Direction;
import com.intellij.openapi.graph.layout.router.polyline.CellSegmentInfo;
import com.intellij.openapi.graph.layout.router.polyline.PartitionCell;

public class CellSegmentInfoImpl extends AbstractSegmentInfoImpl implements CellSegmentInfo
{
  /**
   * This is the same object as the superclass delegate, kept typed as CellSegmentPart so that its
   * own calls such as getCell can be made.
   */
  private final CellSegmentPart delegee7;

  public CellSegmentInfoImpl(final CellSegmentPart delegee)
  {
    super(delegee);
    this.delegee7 = delegee;
  }

  /**
   * Reads the direction through the CellSegmentPart-typed reference instead of the superclass one.
   */
  @Override
  public Direction getDirection()
  {
    return (Direction) GraphBase.wrap(delegee7.getDirection(), Direction.class);
  }

  public PartitionCell getCell()
  {
    return (PartitionCell) GraphBase.wrap(delegee7.getCell(), PartitionCell.class);
  }
}
