/*
 * Adapts a cell partition to the public Partition interface: each call turns its argument from the
 * public type into the delegate's type with GraphBase.unwrap, forwards the call to the delegate,
 * and turns delegate results back into public types with GraphBase.wrap.
 */
package com.intellij.openapi.graph.impl.layout.router.polyline;

import app.geom.Rect;
import app.layout.segment.Cell;
import app.layout.segment.CellPartition;

import com.intellij.openapi.graph.geom.YRectangle;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.router.polyline.Partition;
import com.intellij.openapi.graph.layout.router.polyline.PartitionCell;

import java.util.List;

public class PartitionImpl extends GraphBase implements Partition
{
  private final CellPartition partitionDelegate;

  public PartitionImpl(final CellPartition delegee)
  {
    super(delegee);
    this.partitionDelegate = delegee;
  }


  public List getNeighbors(PartitionCell _partitionCell)
  {
    // The list comes straight from the delegate's neighbors call and is not wrapped, so its
    // elements are whatever the delegate puts in it.
    return partitionDelegate.neighbors((Cell) GraphBase.unwrap(_partitionCell, Cell.class));
  }


  public List getCells(YRectangle _yRectangle)
  {
    return partitionDelegate.cellsIn((Rect) GraphBase.unwrap(_yRectangle, Rect.class));
  }


  public com.intellij.openapi.graph.geom.YRectangle getBounds()
  {
    return (com.intellij.openapi.graph.geom.YRectangle) GraphBase.wrap(partitionDelegate.bounds(), com.intellij.openapi.graph.geom.YRectangle.class);
  }
}
