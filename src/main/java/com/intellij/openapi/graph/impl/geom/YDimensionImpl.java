package com.intellij.openapi.graph.impl.geom;

import app.geom.YDimensionModel;

import com.intellij.openapi.graph.geom.YDimension;
import com.intellij.openapi.graph.impl.GraphBase;

/**
 * Shows a YDimensionModel as a YDimension.
 */
public class YDimensionImpl extends GraphBase implements YDimension {
  private final YDimensionModel delegate;

  public YDimensionImpl(final YDimensionModel delegee) {
    super(delegee);
    this.delegate = delegee;
  }

  /**
   * Width and height are read from the model on every call, not copied at construction.
   */
  public double getWidth() {
    return delegate.getWidth();
  }

  public double getHeight() {
    return delegate.getHeight();
  }
}
