package com.intellij.openapi.graph.impl.layout.multipage;

import graphlib.layout.multipage.EdgeLabelInfoDelegate;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.multipage.EdgeLabelInfo;

/**
 * Shows what an edge label of a page stands for as a EdgeLabelInfo; the API type has no members of its own.
 */
public class EdgeLabelInfoImpl extends GraphBase implements EdgeLabelInfo
{
  /**
   * Adds no methods; it only hands the edge label info delegate to GraphBase.
   */
  public EdgeLabelInfoImpl(final EdgeLabelInfoDelegate delegee)
  {
    super(delegee);
  }
}
