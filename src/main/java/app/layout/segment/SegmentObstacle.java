package app.layout.segment;

import app.geom.Rect;

/**
 * A rectangle that a partition is cut along, with what it stands for.
 */
public class SegmentObstacle
{
  private final Rect bounds;
  private final Object data;

  public SegmentObstacle(Rect bounds, Object data)
  {
    this.bounds = bounds;
    this.data = data;
  }

  public Rect bounds()
  {
    return bounds;
  }

  public Object data()
  {
    return data;
  }

  public String toString()
  {
    return "Obstacle " + data;
  }
}
