/*
 * Read-only view of a SegmentObstacle: its rectangle is wrapped as a YRectangle, and its attached
 * data is wrapped with Object.class as the target.
 */
package com.intellij.openapi.graph.impl.layout.router.polyline;

import app.layout.segment.SegmentObstacle;

import com.intellij.openapi.graph.geom.YRectangle;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.router.polyline.Obstacle;

public class ObstacleImpl extends GraphBase implements Obstacle
{
  private final SegmentObstacle delegate;

  public ObstacleImpl(final SegmentObstacle delegee)
  {
    super(delegee);
    this.delegate = delegee;
  }

  public YRectangle getBounds()
  {
    return (YRectangle)wrap(delegate.bounds(),YRectangle.class);
  }

  public Object getData()
  {
    return wrap(delegate.data(),Object.class);
  }
}
