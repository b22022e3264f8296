/*
 * Forwards edge insertion to an EdgeInserterCore. The public EdgeList is unwrapped to an EdgeList2
 * and each Edge to a TreeEntry, and the list the core returns is wrapped back as an EdgeList.
 */
package com.intellij.openapi.graph.impl.layout.planar;

import app.geom.planar.EdgeInserterCore;
import app.treemap.EdgeList2;
import app.treemap.TreeEntry;

import com.intellij.openapi.graph.base.Edge;
import com.intellij.openapi.graph.base.EdgeList;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.planar.EdgeInserter;

public class EdgeInserterImpl extends GraphBase implements EdgeInserter
{
  private final EdgeInserterCore delegate;
  public EdgeInserterImpl(EdgeInserterCore delegee)
  {
    super(delegee);
    this.delegate = delegee;
  }


  
  public EdgeList insertEdge(EdgeList _edgeList, Edge _edge)
  {return (EdgeList)(EdgeList) GraphBase.wrap(this.delegate.insertEdge((EdgeList2)GraphBase.unwrap(_edgeList, EdgeList2.class), (TreeEntry)GraphBase.unwrap(_edge, TreeEntry.class)), EdgeList.class);
  }


  
  /**
   * The four-argument form also passes a start and an end edge, unwrapped the same way; both
   * overloads return whatever list the core builds.
   */
  public EdgeList insertEdge(EdgeList _edgeList, Edge _startEdge, Edge _endEdge, Edge _newEdge)
  {return (EdgeList)(EdgeList) GraphBase.wrap(this.delegate.insertEdge((EdgeList2)GraphBase.unwrap(_edgeList, EdgeList2.class), (TreeEntry)GraphBase.unwrap(_startEdge, TreeEntry.class), (TreeEntry)GraphBase.unwrap(_endEdge, TreeEntry.class), (TreeEntry)GraphBase.unwrap(_newEdge, TreeEntry.class)), EdgeList.class);
  }


}
