package com.intellij.openapi.graph.impl.geom;

import app.geom.Transform;

import com.intellij.openapi.graph.geom.OrientedRectangle;
import com.intellij.openapi.graph.impl.GraphBase;

/**
 * Shows a Transform, a box that may be turned, as an OrientedRectangle.
 */
public class OrientedRectangleImpl extends GraphBase implements OrientedRectangle {
  /**
   * OrientedRectangle declares no methods, so the Transform is held only for unwrap and equals.
   */
  public OrientedRectangleImpl(final Transform delegee) {
    super(delegee);
  }
}
