/*
 * Wraps a SegmentChannel, a region with an orientation, a width interval, a length interval and
 * bounds, as a Channel. Segments and segment groups are added to the channel and read back by
 * index. The channel also keeps a current location for each segment, read and written with
 * getCurrentLocation and setCurrentLocation. Arguments are unwrapped to the delegate's segment and
 * cluster types and results are wrapped back to the public interfaces, so the delegate holds all
 * the state.
 */
package com.intellij.openapi.graph.impl.layout.router.polyline;

import app.layout.segment.SegmentChannel;
import app.layout.segment.Cluster;

import com.intellij.openapi.graph.geom.YRectangle;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.router.polyline.Channel;
import com.intellij.openapi.graph.layout.router.polyline.Interval;
import com.intellij.openapi.graph.layout.router.polyline.SegmentGroup;
import com.intellij.openapi.graph.layout.router.polyline.SegmentInfo;

public class ChannelImpl extends GraphBase implements Channel
{
  private final SegmentChannel delegee;

  public ChannelImpl(final SegmentChannel delegee)
  {
    super(delegee);
    this.delegee = delegee;
  }

  public void addSegment(SegmentInfo _segmentInfo)
  {
    // The public SegmentInfo and the delegate's own SegmentInfo share a simple name, so the
    // delegate type is written fully qualified here and in the location methods.
    delegee.addSegment((app.layout.segment.SegmentInfo) GraphBase.unwrap(_segmentInfo, app.layout.segment.SegmentInfo.class));
  }

  public Interval getWidthInterval()
  {
    return (Interval) GraphBase.wrap(delegee.getWidthInterval(), Interval.class);
  }

  public Interval getLengthInterval()
  {
    return (Interval) GraphBase.wrap(delegee.getLengthInterval(), Interval.class);
  }

  public int segmentCount()
  {
    return delegee.segmentCount();
  }

  public boolean isVertical()
  {
    return delegee.isVertical();
  }

  /**
   * No bounds check is made here; an out-of-range index is left to the delegate, and the same
   * holds for getSegmentGroup.
   */
  public SegmentInfo getSegment(int _i)
  {
    return (SegmentInfo) GraphBase.wrap(delegee.getSegment(_i), SegmentInfo.class);
  }

  public int segmentGroupCount()
  {
    return delegee.segmentGroupCount();
  }

  public void addSegmentGroup(SegmentGroup _segmentGroup)
  {
    delegee.addSegmentGroup((Cluster) GraphBase.unwrap(_segmentGroup, Cluster.class));
  }

  public SegmentGroup getSegmentGroup(int _i)
  {
    return (SegmentGroup) GraphBase.wrap(delegee.getSegmentGroup(_i), SegmentGroup.class);
  }

  /**
   * The segment is unwrapped to SegmentInfo before the lookup, so the argument must be a wrapper of that
   * type.
   */
  public double getCurrentLocation(SegmentInfo _segmentInfo)
  {
    return delegee.getCurrentLocation((app.layout.segment.SegmentInfo) GraphBase.unwrap(_segmentInfo, app.layout.segment.SegmentInfo.class));
  }

  public void setCurrentLocation(SegmentInfo _segmentInfo, double _v)
  {
    // The new location goes to the delegate together with the unwrapped segment; this wrapper
    // keeps no copy of it.
    delegee.setCurrentLocation((app.layout.segment.SegmentInfo) GraphBase.unwrap(_segmentInfo, app.layout.segment.SegmentInfo.class), _v);
  }

  public YRectangle getBounds()
  {
    return (YRectangle) GraphBase.wrap(delegee.getBounds(), YRectangle.class);
  }

  @Override
  public String toString()
  {
    return delegee.toString();
  }
}
