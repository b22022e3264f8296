package com.intellij.openapi.graph.impl.layout;

import app.geom.LayoutToolDelegate;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.LayoutTool;

/**
 * Holds a LayoutToolDelegate and declares no methods of its own.
 */
public class LayoutToolImpl extends GraphBase
  implements LayoutTool
{
  private final LayoutToolDelegate delegate;

  public LayoutToolImpl(LayoutToolDelegate delegee)
  {
    super(delegee);
    this.delegate = (delegee);
  }
}
