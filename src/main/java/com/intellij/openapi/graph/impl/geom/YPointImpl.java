package com.intellij.openapi.graph.impl.geom;

import app.geom.PointD;

import com.intellij.openapi.graph.geom.YPoint;
import com.intellij.openapi.graph.impl.GraphBase;

/**
 * Shows a PointD as a YPoint.
 */
public class YPointImpl extends GraphBase implements YPoint {
  private final PointD delegate;

  public YPointImpl(final PointD delegee) {
    super(delegee);
    this.delegate = delegee;
  }

  /**
   * Coordinates are read from the PointD on each call, so later model changes show here.
   */
  public double getX() {
    return delegate.getX();
  }

  public double getY() {
    return delegate.getY();
  }
}
