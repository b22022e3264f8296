/*
 * Answers followingEdge by unwrapping the given Edge to a TreeEntry, asking an EdgeOrderCore for
 * the edge that follows it and wrapping the reply as a public Edge.
 */
package com.intellij.openapi.graph.impl.layout.planar;

import app.geom.planar.EdgeOrderCore;
import app.treemap.TreeEntry;

import com.intellij.openapi.graph.base.Edge;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.planar.EdgeOrder;

public class EdgeOrderImpl extends GraphBase implements EdgeOrder
{
  private final EdgeOrderCore delegate;
  public EdgeOrderImpl(EdgeOrderCore delegee)
  {
    super(delegee);
    this.delegate = delegee;
  }


  
  public Edge followingEdge(Edge _iEdge)
  {return (Edge)(Edge) GraphBase.wrap(this.delegate.followingEdge((TreeEntry)GraphBase.unwrap(_iEdge, TreeEntry.class)), Edge.class);
  }


}
