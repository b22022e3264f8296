/*
 * Adapts a NodeLabelInfoDelegate to the public NodeLabelInfo interface; its single accessor wraps
 * the delegate's label id as a plain Object and returns it.
 */
package com.intellij.openapi.graph.impl.layout.multipage;

import graphlib.layout.multipage.NodeLabelInfoDelegate;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.multipage.NodeLabelInfo;

public class NodeLabelInfoImpl extends GraphBase implements NodeLabelInfo
{
  private final NodeLabelInfoDelegate delegee;

  public NodeLabelInfoImpl(final NodeLabelInfoDelegate delegee)
  {
    super(delegee);
    this.delegee = delegee;
  }


  public Object getId() {
    return GraphBase.wrap(this.delegee.getId(), Object.class);
  }


}
