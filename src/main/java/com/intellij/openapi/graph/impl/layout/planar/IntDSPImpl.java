/*
 * Forwards init, start and dispose to an IntDSPCore. The Graph is unwrapped to a Graph2, the nodes
 * to GraphNode and the DataProvider to a Handle, and the EdgeList the core returns from start is
 * wrapped back.
 */
package com.intellij.openapi.graph.impl.layout.planar;

import app.geom.planar.IntDSPCore;
import app.treemap.Graph2;
import app.treemap.GraphNode;
import app.treemap.Handle;

import com.intellij.openapi.graph.base.DataProvider;
import com.intellij.openapi.graph.base.EdgeList;
import com.intellij.openapi.graph.base.Graph;
import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.planar.IntDSP;

public class IntDSPImpl extends GraphBase implements IntDSP
{
  private final IntDSPCore delegate;
  public IntDSPImpl(IntDSPCore delegee)
  {
    super(delegee);
    this.delegate = delegee;
  }


  public void init(Graph _graph)
  {this.delegate.init((Graph2)GraphBase.unwrap(_graph, Graph2.class));
  }


  
  public void dispose()
  {this.delegate.dispose();
  }


  
  /**
   * Source and target are unwrapped separately. The data provider reaches the core as a Handle, so
   * a provider whose unwrapped object is not a Handle fails at the cast.
   */
  public EdgeList start(Node _source, Node _target, DataProvider _floweDataProvider)
  {return (EdgeList)(EdgeList) GraphBase.wrap(this.delegate.start((GraphNode)GraphBase.unwrap(_source, GraphNode.class), (GraphNode)GraphBase.unwrap(_target, GraphNode.class), (Handle)GraphBase.unwrap(_floweDataProvider, Handle.class)), EdgeList.class);
  }


}
