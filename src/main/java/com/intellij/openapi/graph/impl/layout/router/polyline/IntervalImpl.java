/*
 * Presents a LinearInterval as an Interval for one-dimensional range tests. Bounds, center and
 * size are read from the delegate, and every comparison with another Interval unwraps it to
 * LinearInterval first. Overloads with an extra double pass that value on unchanged.
 */
package com.intellij.openapi.graph.impl.layout.router.polyline;

import app.layout.segment.LinearInterval;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.router.polyline.Interval;

public class IntervalImpl extends GraphBase implements Interval
{
  private final LinearInterval delegate;

  public IntervalImpl(final LinearInterval delegee)
  {
    super(delegee);
    this.delegate = delegee;
  }

  public double getMin()
  {
    return delegate.min();
  }

  public double getMax()
  {
    return delegate.max();
  }

  public double getCenter()
  {
    return delegate.center();
  }

  public boolean contains(double _v)
  {
    return delegate.contains(_v);
  }

  public double getSize()
  {
    return delegate.size();
  }

  public boolean intersects(Interval _interval)
  {
    // The other Interval must unwrap to a LinearInterval, or the cast throws ClassCastException;
    // the same holds for each Interval argument below.
    return delegate.intersects((LinearInterval)unwrap(_interval,LinearInterval.class));
  }

  public boolean intersects(Interval _interval, double _v)
  {
    // The extra double is handed on unchanged; its meaning is set by LinearInterval.intersects.
    return delegate.intersects((LinearInterval)unwrap(_interval,LinearInterval.class),_v);
  }

  public double distanceTo(double _v)
  {
    return delegate.distanceTo(_v);
  }

  /**
   * Overload resolution picks this form for an Interval argument and the one above for a plain
   * coordinate.
   */
  public double distanceTo(Interval _interval)
  {
    return delegate.distanceTo((LinearInterval)unwrap(_interval,LinearInterval.class));
  }

  public boolean coveredBy(Interval _interval)
  {
    return delegate.coveredBy((LinearInterval)unwrap(_interval,LinearInterval.class));
  }

  public boolean coveredBy(Interval _interval, double _v)
  {
    return delegate.coveredBy((LinearInterval)unwrap(_interval,LinearInterval.class),_v);
  }

  public double getClosest(double _v)
  {
    // Returns the delegate's closest value for the given coordinate, as a plain double.
    return delegate.closest(_v);
  }

  public boolean isLessThan(Interval _interval)
  {
    return delegate.isLessThan((LinearInterval)unwrap(_interval,LinearInterval.class));
  }

  public boolean isGreaterThan(Interval _interval)
  {
    return delegate.isGreaterThan((LinearInterval)unwrap(_interval,LinearInterval.class));
  }

  @Override
  public String toString()
  {
    return delegate.toString();
  }

  public boolean hasSameRange(Interval _interval)
  {
    return delegate.hasSameRange((LinearInterval)unwrap(_interval,LinearInterval.class));
  }

  public boolean hasSameRange(Interval _interval, double _v)
  {
    return delegate.hasSameRange((LinearInterval)unwrap(_interval,LinearInterval.class),_v);
  }

  @Override
  public boolean equals(Object _o)
  {
    // The delegate is compared with the unwrapped argument, so LinearInterval decides equality.
    // hashCode below also comes from the delegate, keeping the pair consistent as far as
    // LinearInterval's are.
    return delegate.equals(unwrap(_o,Object.class));
  }

  @Override
  public int hashCode()
  {
    return delegate.hashCode();
  }
}
