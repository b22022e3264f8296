/*
 * Gives layout code an EdgeLayout view of a Path. The point count, indexed bend points and source
 * and target points are all read and written on that Path. Points are exchanged either as two
 * doubles or as a YPoint, which is unwrapped to or wrapped from the delegate's PointD.
 */
package com.intellij.openapi.graph.impl.layout;

import app.geom.Path;
import app.geom.PointD;

import com.intellij.openapi.graph.geom.YPoint;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.EdgeLayout;

public class EdgeLayoutImpl extends GraphBase implements EdgeLayout {
  private final Path delegate;

  public EdgeLayoutImpl(final Path delegee) {
    super(delegee);
    this.delegate = delegee;
  }

  public int pointCount() {
    return delegate.pointCount();
  }

  public YPoint getPoint(final int _i) {
    // The index goes to the delegate unchecked, so any handling of values outside 0 to
    // pointCount() - 1 belongs to the Path.
    return (YPoint) GraphBase.wrap(delegate.getPoint(_i), YPoint.class);
  }

  public void setPoint(final int _i, final double _v, final double _v1) {
    // The two coordinates are forwarded in the order received.
    delegate.setPoint(_i, _v, _v1);
  }

  public void addPoint(final double _v, final double _v1) {
    delegate.addPoint(_v, _v1);
  }

  public void clearPoints() {
    delegate.clearPoints();
  }

  public YPoint getSourcePoint() {
    return (YPoint) GraphBase.wrap(delegate.getSourcePoint(), YPoint.class);
  }

  public YPoint getTargetPoint() {
    return (YPoint) GraphBase.wrap(delegate.getTargetPoint(), YPoint.class);
  }

  public void setSourcePoint(final YPoint _yPoint) {
    // The point is unwrapped to PointD before it is stored; a value that is not a PointD fails the
    // cast with ClassCastException.
    delegate.setSourcePoint((PointD) GraphBase.unwrap(_yPoint, PointD.class));
  }

  public void setTargetPoint(final YPoint _yPoint) {
    delegate.setTargetPoint((PointD) GraphBase.unwrap(_yPoint, PointD.class));
  }
}
