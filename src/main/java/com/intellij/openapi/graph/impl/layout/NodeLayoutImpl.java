package com.intellij.openapi.graph.impl.layout;

import app.geom.Bounds;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.NodeLayout;

/**
 * Shows a node box, Bounds, as a NodeLayout: min is the location, max the size.
 */
public class NodeLayoutImpl extends GraphBase implements NodeLayout {
  /**
   * The node box: its minimum corner is the location and its width and height are the size.
   */
  private final Bounds delegate;

  public NodeLayoutImpl(final Bounds delegee) {
    super(delegee);
    this.delegate = delegee;
  }

  /**
   * X and Y are the minimum corner, not the center: min (10, 20), size 30 x 40 gives X 10.
   */
  public double getX() {
    return delegate.getMinX();
  }

  public double getY() {
    return delegate.getMinY();
  }

  public double getWidth() {
    return delegate.getWidth();
  }

  public double getHeight() {
    return delegate.getHeight();
  }

  /**
   * Moves the minimum corner only; the size is set apart through setSize.
   */
  public void setLocation(final double x, final double y) {
    delegate.setMin(x, y);
  }

  public void setSize(final double width, final double height) {
    delegate.setSize(width, height);
  }
}
