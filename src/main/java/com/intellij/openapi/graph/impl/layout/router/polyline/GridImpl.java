/*
 * Read-only view of a RoutingGrid: the origin coordinates and spacing are read from the delegate,
 * and toString returns the delegate's text.
 */
package com.intellij.openapi.graph.impl.layout.router.polyline;

import app.layout.segment.RoutingGrid;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.router.polyline.Grid;

public class GridImpl extends GraphBase implements Grid
{
  private final RoutingGrid delegate;

  public GridImpl(final RoutingGrid delegee)
  {
    super(delegee);
    this.delegate = delegee;
  }

  public double getOriginX()
  {
    return delegate.getOriginX();
  }

  public double getOriginY()
  {
    return delegate.getOriginY();
  }

  public double getSpacing()
  {
    return delegate.getSpacing();
  }

  @Override
  public String toString()
  {
    // The text comes from the delegate, so printing shows the routing grid's description, not this
    // wrapper's.
    return delegate.toString();
  }
}
