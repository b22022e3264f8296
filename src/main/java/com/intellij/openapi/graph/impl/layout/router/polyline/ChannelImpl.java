package com.intellij.openapi.graph.impl.layout.router.polyline;

import app.layout.segment.bx;
import app.layout.segment.Cluster;
import app.layout.segment.SegmentInfo;

import com.intellij.openapi.graph.geom.YRectangle;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.router.polyline.Channel;
import com.intellij.openapi.graph.layout.router.polyline.Interval;
import com.intellij.openapi.graph.layout.router.polyline.SegmentGroup;
import com.intellij.openapi.graph.layout.router.polyline.SegmentInfo;

/**
 * Wraps a routing channel. Segments and segment groups are stored in the delegate, and indices are
 * passed through unchecked here.
 */
public class ChannelImpl extends GraphBase implements Channel
{
  private final bx delegee;

  public ChannelImpl(final bx delegee)
  {
    super(delegee);
    this.delegee = delegee;
  }

  public void addSegment(SegmentInfo _segmentInfo)
  {
    delegee.a((SegmentInfo) GraphBase.unwrap(_segmentInfo, SegmentInfo.class));
  }

  public Interval getWidthInterval()
  {
    return (Interval) GraphBase.wrap(delegee.e(), Interval.class);
  }

  public Interval getLengthInterval()
  {
    return (Interval) GraphBase.wrap(delegee.c(), Interval.class);
  }

  /**
   * Counts and indexed getters use crossed letters: segments use b() and a(int), while groups use
   * a() and b(int).
   */
  public int segmentCount()
  {
    return delegee.b();
  }

  public boolean isVertical()
  {
    return delegee.g();
  }

  public SegmentInfo getSegment(int _i)
  {
    return (SegmentInfo) GraphBase.wrap(delegee.a(_i), SegmentInfo.class);
  }

  public int segmentGroupCount()
  {
    return delegee.a();
  }

  public void addSegmentGroup(SegmentGroup _segmentGroup)
  {
    delegee.a((Cluster) GraphBase.unwrap(_segmentGroup, Cluster.class));
  }

  public SegmentGroup getSegmentGroup(int _i)
  {
    return (SegmentGroup) GraphBase.wrap(delegee.b(_i), SegmentGroup.class);
  }

  /**
   * The segment is unwrapped to v before the lookup, so the argument must be a wrapper of that
   * type.
   */
  public double getCurrentLocation(SegmentInfo _segmentInfo)
  {
    return delegee.b((SegmentInfo) GraphBase.unwrap(_segmentInfo, SegmentInfo.class));
  }

  public void setCurrentLocation(SegmentInfo _segmentInfo, double _v)
  {
    delegee.a((SegmentInfo) GraphBase.unwrap(_segmentInfo, SegmentInfo.class), _v);
  }

  public YRectangle getBounds()
  {
    return (YRectangle) GraphBase.wrap(delegee.h(), YRectangle.class);
  }

  @Override
  public String toString()
  {
    return delegee.toString();
  }
}
