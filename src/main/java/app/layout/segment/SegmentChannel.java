package app.layout.segment;

import app.geom.Rect;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Parallel segments of different routes that lie so close together that they are spaced apart as
 * one: the spacing stage gives each its current location in the channel and, once all are placed,
 * moves each segment there. The channel reaches across from the least to the greatest current
 * location and along over the extents of its segments.
 */
public class SegmentChannel
{
  private final boolean vertical;
  private final List segments = new ArrayList();
  private final List groups = new ArrayList();
  /**
   * Current location per segment. getCurrentLocation falls back to the segment's own location for
   * a segment missing here.
   */
  private final Map locations = new HashMap();

  SegmentChannel(boolean vertical)
  {
    this.vertical = vertical;
  }

  public boolean isVertical()
  {
    return vertical;
  }

  /**
   * Adds the segment, at its location, with its segment group.
   */
  public void addSegment(SegmentInfo segment)
  {
    segments.add(segment);
    // Placement starts from the segment's location, so a channel that moves nothing leaves every
    // segment where it was.
    locations.put(segment, new Double(segment.getLocation()));
    if (segment.getCluster() != null)
    {
      addSegmentGroup(segment.getCluster());
    }
  }

  public int segmentCount()
  {
    return segments.size();
  }

  public SegmentInfo getSegment(int index)
  {
    return (SegmentInfo) segments.get(index);
  }

  public void addSegmentGroup(Cluster group)
  {
    // Several segments may share one group, and the list keeps each group once.
    if (!groups.contains(group))
    {
      groups.add(group);
    }
  }

  public int segmentGroupCount()
  {
    return groups.size();
  }

  public Cluster getSegmentGroup(int index)
  {
    return (Cluster) groups.get(index);
  }

  /**
   * Where the segment is placed in the channel; its location while it is not placed.
   */
  public double getCurrentLocation(SegmentInfo segment)
  {
    final Double location = (Double) locations.get(segment);
    return location != null ? location.doubleValue() : segment.getLocation();
  }

  public void setCurrentLocation(SegmentInfo segment, double location)
  {
    locations.put(segment, new Double(location));
  }

  /**
   * From the least to the greatest current location of its segments.
   */
  public LinearInterval getWidthInterval()
  {
    // With no segments, the interval runs from Double.MAX_VALUE down to -Double.MAX_VALUE, so its
    // min exceeds its max.
    double min = Double.MAX_VALUE;
    double max = -Double.MAX_VALUE;
    for (Iterator i = segments.iterator(); i.hasNext();)
    {
      final double location = getCurrentLocation((SegmentInfo) i.next());
      min = Math.min(min, location);
      max = Math.max(max, location);
    }
    return new LinearInterval(min, max);
  }

  /**
   * Over the extents of its segments along their course.
   */
  public LinearInterval getLengthInterval()
  {
    double min = Double.MAX_VALUE;
    double max = -Double.MAX_VALUE;
    for (Iterator i = segments.iterator(); i.hasNext();)
    {
      final SegmentInfo segment = (SegmentInfo) i.next();
      min = Math.min(min, segment.min);
      max = Math.max(max, segment.max);
    }
    return new LinearInterval(min, max);
  }

  public Rect getBounds()
  {
    final LinearInterval width = getWidthInterval();
    final LinearInterval length = getLengthInterval();
    // A vertical channel has its width in x and its length in y; a horizontal one swaps them.
    return vertical ? new Rect(width.min(), length.min(), width.size(), length.size())
        : new Rect(length.min(), width.min(), length.size(), width.size());
  }

  public String toString()
  {
    return "SegmentChannel of " + segments.size() + (vertical ? " vertical" : " horizontal") + " segments";
  }
}
