/*
 * Describes an axis-aligned interval used in path search, such as the one
 * PartitionCellImpl.createBorderInterval returns. Its orientation, extent, location and center
 * come from a CellSegment. Geometric tests against another OrthogonalInterval are answered by the
 * delegate once the argument is unwrapped. getRange gives the extent as a wrapped Interval, and
 * getCenter gives a wrapped YPoint.
 */
package com.intellij.openapi.graph.impl.layout.router.polyline;

import app.layout.segment.CellSegment;

import com.intellij.openapi.graph.geom.YPoint;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.router.polyline.Interval;
import com.intellij.openapi.graph.layout.router.polyline.OrthogonalInterval;

/**
 * Presents a CellSegment as an OrthogonalInterval. Scalar values such as orientation, min,
 * max, size and location come straight from the delegate.
 */
public class OrthogonalIntervalImpl extends GraphBase implements OrthogonalInterval
{
  private final CellSegment delegate;

  public OrthogonalIntervalImpl(final CellSegment delegee)
  {
    super(delegee);
    this.delegate = delegee;
  }

  public boolean isVertical()
  {
    return delegate.isVertical();
  }

  public double getMin()
  {
    return delegate.min();
  }

  public double getMax()
  {
    return delegate.max();
  }

  public double getSize()
  {
    return delegate.size();
  }

  public Interval getRange()
  {
    // Unlike getMin and getMax, which return plain doubles, this gives the extent as an Interval
    // wrapper, so it can be used with Interval comparisons.
    return (Interval)wrap(delegate.range(),Interval.class);
  }

  public double getLocation()
  {
    return delegate.location();
  }

  public YPoint getCenter()
  {
    // Returns a point, not a scalar like Interval.getCenter; together with getLocation it places
    // the interval in the plane.
    return (YPoint)wrap(delegate.center(),YPoint.class);
  }

  /**
   * Every OrthogonalInterval argument is cast after unwrap to CellSegment. Any other type
   * throws ClassCastException.
   */
  public boolean crosses(OrthogonalInterval _orthogonalInterval)
  {
    return delegate.crosses((CellSegment)unwrap(_orthogonalInterval,CellSegment.class));
  }

  public double distanceTo(OrthogonalInterval _orthogonalInterval)
  {
    // distanceTo and manhattanDistanceTo below are separate delegate calls, and CellSegment
    // decides how each distance is measured.
    return delegate.distanceTo((CellSegment)unwrap(_orthogonalInterval,CellSegment.class));
  }

  public double manhattanDistanceTo(OrthogonalInterval _orthogonalInterval)
  {
    return delegate.manhattanDistanceTo((CellSegment)unwrap(_orthogonalInterval,CellSegment.class));
  }

  public boolean intersects(OrthogonalInterval _orthogonalInterval)
  {
    return delegate.intersects((CellSegment)unwrap(_orthogonalInterval,CellSegment.class));
  }

  public boolean intersects(OrthogonalInterval _orthogonalInterval, double _v)
  {
    // The extra double is passed on to the delegate unchanged.
    return delegate.intersects((CellSegment)unwrap(_orthogonalInterval,CellSegment.class),_v);
  }

  public boolean coveredBy(OrthogonalInterval _orthogonalInterval)
  {
    return delegate.coveredBy((CellSegment)unwrap(_orthogonalInterval,CellSegment.class));
  }

  public boolean hasSameRange(OrthogonalInterval _orthogonalInterval)
  {
    return delegate.hasSameRange((CellSegment)unwrap(_orthogonalInterval,CellSegment.class));
  }

  @Override
  public String toString()
  {
    return delegate.toString();
  }
}
