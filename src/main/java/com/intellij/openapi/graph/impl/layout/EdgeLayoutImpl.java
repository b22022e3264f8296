package com.intellij.openapi.graph.impl.layout;

import b.b.q;
import app.geom.bP;

import com.intellij.openapi.graph.geom.YPoint;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.EdgeLayout;

/**
 * Forwards edge geometry calls to the delegate.
 */
public class EdgeLayoutImpl extends GraphBase implements EdgeLayout {
  private final bP delegate;

  public EdgeLayoutImpl(final bP delegee) {
    super(delegee);
    this.delegate = delegee;
  }

  public int pointCount() {
    return delegate.b();
  }

  /**
   * The index is passed on unchecked, so out-of-range handling is the delegate's.
   */
  public YPoint getPoint(final int _i) {
    return (YPoint) GraphBase.wrap(delegate.a(_i), YPoint.class);
  }

  public void setPoint(final int _i, final double _v, final double _v1) {
    delegate.a(_i, _v, _v1);
  }

  public void addPoint(final double _v, final double _v1) {
    delegate.a(_v, _v1);
  }

  public void clearPoints() {
    delegate.c();
  }

  public YPoint getSourcePoint() {
    return (YPoint) GraphBase.wrap(delegate.a(), YPoint.class);
  }

  public YPoint getTargetPoint() {
    return (YPoint) GraphBase.wrap(delegate.d(), YPoint.class);
  }

  /**
   * The point is unwrapped into the delegate's point type before it is handed over.
   */
  public void setSourcePoint(final YPoint _yPoint) {
    delegate.a((q) GraphBase.unwrap(_yPoint, q.class));
  }

  public void setTargetPoint(final YPoint _yPoint) {
    delegate.b((q) GraphBase.unwrap(_yPoint, q.class));
  }
}
