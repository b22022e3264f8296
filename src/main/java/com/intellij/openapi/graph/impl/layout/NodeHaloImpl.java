/*
 * Wraps a Margins value and bases equality and hashing on it.
 */
package com.intellij.openapi.graph.impl.layout;

import app.geom.Margins;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.NodeHalo;

public class NodeHaloImpl extends GraphBase
  implements NodeHalo
{
  private final Margins delegate;

  public NodeHaloImpl(Margins delegee)
  {
    super(delegee);
    this.delegate = (delegee);
  }

  @Override
  public boolean equals(Object _o)
  {
    // The argument goes through unwrap before Margins.equals, and hashCode returns the delegate's
    // value, so the pair stays consistent as long as the delegate's methods are.
    return this.delegate.equals(GraphBase.unwrap(_o, Object.class));
  }

  @Override
  public int hashCode()
  {
    return this.delegate.hashCode();
  }
}
