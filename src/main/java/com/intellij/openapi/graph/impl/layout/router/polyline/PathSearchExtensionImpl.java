/*
 * Abstract base that binds a public path search extension to a delegate penalty function. It hands
 * that function to GraphBase, keeps it as a private field and declares no methods of its own.
 */
package com.intellij.openapi.graph.impl.layout.router.polyline;

import app.layout.segment.PenaltyFunction;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.router.polyline.PathSearchExtension;

public abstract class PathSearchExtensionImpl extends GraphBase implements PathSearchExtension
{
  private final PenaltyFunction searchExtensionDelegate;

  public PathSearchExtensionImpl(final PenaltyFunction delegee)
  {
    super(delegee);
    this.searchExtensionDelegate = delegee;
  }
}
