package com.intellij.openapi.graph.impl.layout.router.polyline;

import app.layout.segment.Cluster;
import app.layout.segment.AbstractNodeBox;

import com.intellij.openapi.graph.base.Edge;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.Direction;
import com.intellij.openapi.graph.layout.router.polyline.AbstractSegmentInfo;
import com.intellij.openapi.graph.layout.router.polyline.Interval;
import com.intellij.openapi.graph.layout.router.polyline.SegmentGroup;

/**
 * Base for segment wrappers. Every call is forwarded to the delegate given at construction, and
 * public types are converted with GraphBase.wrap and unwrap.
 */
public abstract class AbstractSegmentInfoImpl extends GraphBase implements AbstractSegmentInfo
{
  /**
   * This field is private, so a subclass that needs calls beyond type t keeps its own typed
   * reference to the same object.
   */
  private final AbstractNodeBox delegee;

  public AbstractSegmentInfoImpl(final AbstractNodeBox delegee)
  {
    super(delegee);
    this.delegee = delegee;
  }

  @Override
  public String toString()
  {
    return delegee.toString();
  }

  public Interval getMinExtension()
  {
    return (Interval) GraphBase.wrap(delegee.n(), Interval.class);
  }

  public Interval getMaxExtension()
  {
    return (Interval) GraphBase.wrap(delegee.m(), Interval.class);
  }

  public Interval getLocationRange()
  {
    return (Interval) GraphBase.wrap(delegee.e(), Interval.class);
  }

  public byte getPreferredAlignment()
  {
    return delegee.b();
  }

  /**
   * The byte parameter type sends this to the a(byte) overload and not to a(double), which
   * setLocation uses.
   */
  public void setPreferredAlignment(byte _b)
  {
    delegee.a(_b);
  }

  public void setLocation(double _v)
  {
    delegee.a(_v);
  }

  public double getLocation()
  {
    return delegee.j();
  }

  public boolean isFixed()
  {
    return delegee.f();
  }

  public boolean isVertical()
  {
    return delegee.g();
  }

  public Direction getDirection()
  {
    return (Direction) GraphBase.wrap(delegee.a(), Direction.class);
  }

  public Edge getEdge()
  {
    return (Edge) GraphBase.wrap(delegee.k(), Edge.class);
  }

  public int getSegmentIndex()
  {
    return delegee.i();
  }

  public void setSegmentGroup(SegmentGroup _segmentGroup)
  {
    delegee.a((Cluster) GraphBase.unwrap(_segmentGroup, Cluster.class));
  }

  public SegmentGroup getSegmentGroup()
  {
    return (SegmentGroup) GraphBase.wrap(delegee.h(), SegmentGroup.class);
  }
}
