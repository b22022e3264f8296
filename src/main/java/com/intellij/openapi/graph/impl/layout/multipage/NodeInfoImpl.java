/*
 * Adapts a NodeInfoDelegate to the public NodeInfo interface. The represented and referencing
 * nodes are wrapped as Node, the id is wrapped as a plain Object, and the page number and type
 * pass through as primitives.
 */
package com.intellij.openapi.graph.impl.layout.multipage;

import graphlib.layout.multipage.NodeInfoDelegate;

import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.multipage.NodeInfo;

public class NodeInfoImpl extends GraphBase implements NodeInfo
{
  private final NodeInfoDelegate delegee;

  public NodeInfoImpl(final NodeInfoDelegate delegee)
  {
    super(delegee);
    this.delegee = delegee;
  }


  public Node getRepresentedNode() {
    return (Node) GraphBase.wrap(this.delegee.getRepresentedNode(), Node.class);
  }


  public int getPageNo() {
    return this.delegee.getPageNo();
  }


  /**
   * The type byte is returned without any interpretation.
   */
  public byte getType() {
    return this.delegee.getType();
  }


  public Object getId() {
    return GraphBase.wrap(this.delegee.getId(), Object.class);
  }


  public Node getReferencingNode() {
    return (Node) GraphBase.wrap(this.delegee.getReferencingNode(), Node.class);
  }


}
