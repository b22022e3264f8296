/*
 * Presents a SegmentObstaclePartition as an ObstaclePartition. init gives it a list and a bounding
 * rectangle. Cells can then be found by rectangle or by obstacle, and each cell's neighbors and
 * obstacles can be listed. clear is forwarded as is.
 */
package com.intellij.openapi.graph.impl.layout.router.polyline;

import app.geom.Rect;
import app.layout.segment.Cell;
import app.layout.segment.SegmentObstacle;
import app.layout.segment.SegmentObstaclePartition;

import com.intellij.openapi.graph.geom.YRectangle;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.router.polyline.Obstacle;
import com.intellij.openapi.graph.layout.router.polyline.ObstaclePartition;
import com.intellij.openapi.graph.layout.router.polyline.PartitionCell;

import java.util.List;

public class ObstaclePartitionImpl extends GraphBase implements ObstaclePartition
{
  private final SegmentObstaclePartition delegate;

  public ObstaclePartitionImpl(final SegmentObstaclePartition delegee)
  {
    super(delegee);
    this.delegate = delegee;
  }

  public List getNeighbors(PartitionCell _partitionCell)
  {
    return delegate.neighbors((Cell)unwrap(_partitionCell,Cell.class));
  }

  public List getCells(YRectangle _yRectangle)
  {
    return delegate.cellsIn((Rect)unwrap(_yRectangle,Rect.class));
  }

  public YRectangle getBounds()
  {
    return (YRectangle)wrap(delegate.bounds(),YRectangle.class);
  }

  public void init(List _list, YRectangle _yRectangle)
  {
    // The list is passed unchanged, so its elements reach the delegate as the caller built them;
    // only the rectangle is unwrapped to Rect.
    delegate.init(_list,(Rect)unwrap(_yRectangle,Rect.class));
  }

  public List getObstacles(PartitionCell _partitionCell)
  {
    return delegate.obstacles((Cell)unwrap(_partitionCell,Cell.class));
  }

  public List getCells(Obstacle _obstacle)
  {
    // Overloads the rectangle form above; the Obstacle must unwrap to a SegmentObstacle, or the
    // cast throws ClassCastException.
    return delegate.cellsOfObstacle((SegmentObstacle)unwrap(_obstacle,SegmentObstacle.class));
  }

  public void clear()
  {
    delegate.clear();
  }
}
