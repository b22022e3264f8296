package com.intellij.openapi.graph.impl.layout;

import app.geom.LayoutOrientationDelegate;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.LayoutOrientation;

/**
 * Holds a LayoutOrientationDelegate and declares no methods of its own.
 */
public class LayoutOrientationImpl extends GraphBase
  implements LayoutOrientation
{
  private final LayoutOrientationDelegate delegate;

  public LayoutOrientationImpl(LayoutOrientationDelegate delegee)
  {
    super(delegee);
    this.delegate = (delegee);
  }
}
