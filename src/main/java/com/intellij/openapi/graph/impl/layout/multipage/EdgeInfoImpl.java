package com.intellij.openapi.graph.impl.layout.multipage;

import graphlib.layout.multipage.EdgeInfoDelegate;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.multipage.EdgeInfo;

/**
 * Shows what an edge of a page stands for as a EdgeInfo; the API type has no members of its own.
 */
public class EdgeInfoImpl extends GraphBase implements EdgeInfo
{
  /**
   * Adds no methods; it only hands the edge info delegate to GraphBase.
   */
  public EdgeInfoImpl(final EdgeInfoDelegate delegee)
  {
    super(delegee);
  }
}
