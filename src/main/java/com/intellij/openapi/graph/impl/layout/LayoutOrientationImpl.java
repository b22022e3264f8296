package com.intellij.openapi.graph.impl.layout;

import app.geom.OrientationStage;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.LayoutOrientation;

/**
 * Holds an OrientationStage and declares no methods of its own.
 */
public class LayoutOrientationImpl extends GraphBase
  implements LayoutOrientation
{
  private final OrientationStage delegate;

  public LayoutOrientationImpl(OrientationStage delegee)
  {
    super(delegee);
    this.delegate = (delegee);
  }
}
