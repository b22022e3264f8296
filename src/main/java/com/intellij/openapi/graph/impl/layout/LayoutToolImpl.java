package com.intellij.openapi.graph.impl.layout;

import app.layout.LayoutUtil;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.LayoutTool;

/**
 * Holds a LayoutUtil and declares no methods of its own.
 */
public class LayoutToolImpl extends GraphBase
  implements LayoutTool
{
  private final LayoutUtil delegate;

  public LayoutToolImpl(LayoutUtil delegee)
  {
    super(delegee);
    this.delegate = (delegee);
  }
}
