/*
 * Adapts an AbstractSegment, a routing segment with a location, extensions, a direction and an
 * owning edge, to the AbstractSegmentInfo interface by forwarding every call to one delegate fixed
 * at construction. Results of library types go through GraphBase.wrap with the interface class
 * wanted. Arguments go through GraphBase.unwrap with the delegate's class and are then cast. The
 * class is abstract and is completed by subclasses such as the cell segment variant, which keep a
 * more specific reference to the same delegate.
 */
package com.intellij.openapi.graph.impl.layout.router.polyline;

import app.layout.segment.Cluster;
import app.layout.segment.AbstractSegment;

import com.intellij.openapi.graph.base.Edge;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.Direction;
import com.intellij.openapi.graph.layout.router.polyline.AbstractSegmentInfo;
import com.intellij.openapi.graph.layout.router.polyline.Interval;
import com.intellij.openapi.graph.layout.router.polyline.SegmentGroup;

public abstract class AbstractSegmentInfoImpl extends GraphBase implements AbstractSegmentInfo
{
  /**
   * This field is private, so a subclass that needs calls beyond type AbstractSegment keeps its own typed
   * reference to the same object.
   */
  private final AbstractSegment delegee;

  public AbstractSegmentInfoImpl(final AbstractSegment delegee)
  {
    // The delegate is handed to GraphBase and also kept here, so the base class and this class
    // refer to the same object.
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
    return (Interval) GraphBase.wrap(delegee.getMinExtension(), Interval.class);
  }

  public Interval getMaxExtension()
  {
    return (Interval) GraphBase.wrap(delegee.getMaxExtension(), Interval.class);
  }

  public Interval getLocationRange()
  {
    return (Interval) GraphBase.wrap(delegee.getLocationRange(), Interval.class);
  }

  /**
   * The alignment is a raw byte passed through unchanged in both directions; this class gives its
   * values no meaning and does no range check.
   */
  public byte getPreferredAlignment()
  {
    return delegee.getPreferredAlignment();
  }

  public void setPreferredAlignment(byte _b)
  {
    delegee.setPreferredAlignment(_b);
  }

  public void setLocation(double _v)
  {
    delegee.setLocation(_v);
  }

  public double getLocation()
  {
    return delegee.getLocation();
  }

  public boolean isFixed()
  {
    return delegee.isFixed();
  }

  public boolean isVertical()
  {
    return delegee.isVertical();
  }

  public Direction getDirection()
  {
    return (Direction) GraphBase.wrap(delegee.getDirection(), Direction.class);
  }

  public Edge getEdge()
  {
    return (Edge) GraphBase.wrap(delegee.getEdge(), Edge.class);
  }

  public int getSegmentIndex()
  {
    return delegee.getSegmentIndex();
  }

  /**
   * The group is unwrapped to a Cluster before it reaches the delegate, so the SegmentGroup
   * argument must unwrap to that type or the cast fails; getSegmentGroup goes the other way by
   * wrapping the delegate's Cluster.
   */
  public void setSegmentGroup(SegmentGroup _segmentGroup)
  {
    delegee.setCluster((Cluster) GraphBase.unwrap(_segmentGroup, Cluster.class));
  }

  public SegmentGroup getSegmentGroup()
  {
    return (SegmentGroup) GraphBase.wrap(delegee.getCluster(), SegmentGroup.class);
  }
}
