/*
 * Forwards edge insertion and rerouting to an EdgeRouterCore, unwrapping each public EdgeList to
 * an EdgeList2.
 */
package com.intellij.openapi.graph.impl.layout.planar;

import app.geom.planar.EdgeRouterCore;
import app.treemap.EdgeList2;

import com.intellij.openapi.graph.base.EdgeList;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.planar.EdgeRouter;

public class EdgeRouterImpl extends GraphBase implements EdgeRouter
{
  private final EdgeRouterCore delegate;
  public EdgeRouterImpl(EdgeRouterCore delegee)
  {
    super(delegee);
    this.delegate = delegee;
  }


  
  public void insertEdges(EdgeList _newEdges)
  {this.delegate.insertEdges((EdgeList2)GraphBase.unwrap(_newEdges, EdgeList2.class));
  }


  
  /**
   * Returns the core's int result unchanged.
   */
  public int insertEdgesVirtual(EdgeList _newEdges)
  {return this.delegate.insertEdgesVirtual((EdgeList2)GraphBase.unwrap(_newEdges, EdgeList2.class));
  }


  
  /**
   * This variant passes the loop counter through untouched; the one-argument overload below leaves
   * the count to the core.
   */
  public void rerouteEdges(int _loopCounter, EdgeList _newEdges)
  {this.delegate.rerouteEdges(_loopCounter, (EdgeList2)GraphBase.unwrap(_newEdges, EdgeList2.class));
  }


  
  public void rerouteEdges(EdgeList _newEdges)
  {this.delegate.rerouteEdges((EdgeList2)GraphBase.unwrap(_newEdges, EdgeList2.class));
  }


}
