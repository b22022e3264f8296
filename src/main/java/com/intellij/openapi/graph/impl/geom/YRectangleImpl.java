package com.intellij.openapi.graph.impl.geom;

import app.geom.Rect;

import com.intellij.openapi.graph.geom.YRectangle;
import com.intellij.openapi.graph.impl.GraphBase;

/**
 * Shows a Rect as a YRectangle.
 */
public class YRectangleImpl extends GraphBase implements YRectangle {
  private final Rect delegate;

  public YRectangleImpl(final Rect delegee) {
    super(delegee);
    this.delegate = delegee;
  }

  /**
   * All four values are read from the Rect on each call; nothing is cached.
   */
  public double getX() {
    return delegate.getX();
  }

  public double getY() {
    return delegate.getY();
  }

  public double getWidth() {
    return delegate.getWidth();
  }

  public double getHeight() {
    return delegate.getHeight();
  }
}
