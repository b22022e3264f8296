/*
 * Forwards the graph-copy callbacks of the public factory to an underlying copy factory under
 * other names: copyNode goes to createNode, copyEdge to createEdge, preCopyGraphData to
 * prepareGraph and postCopyGraphData to completeGraph. Each argument passes through
 * GraphBase.unwrap with the delegate's class, and any result passes through GraphBase.wrap with
 * the public type. The nested class adapts a HierarchicGraphCopyDelegate through the data-copy
 * factory base and adds no methods.
 */
package com.intellij.openapi.graph.impl.layout;

import app.geom.LayoutGraphCopyFactory;
import app.geom.HierarchicGraphCopyDelegate;
import app.treemap.Graph2;
import app.treemap.GraphNode;
import app.treemap.TreeEntry;

import com.intellij.openapi.graph.base.Edge;
import com.intellij.openapi.graph.base.Graph;
import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.impl.util.GraphCopierImpl;

import java.util.Map;

/**
 * Exposes a LayoutGraphCopyFactory as a LayoutGraphCopyFactory. Graphs, nodes and edges are unwrapped to
 * Graph2, GraphNode and TreeEntry on the way in, and results are wrapped back into the public
 * types on the way out.
 */
public class LayoutGraphCopyFactoryImpl extends GraphBase
  implements com.intellij.openapi.graph.layout.LayoutGraphCopyFactory
{
  private final LayoutGraphCopyFactory delegate;

  public LayoutGraphCopyFactoryImpl(LayoutGraphCopyFactory delegee)
  {
    super(delegee);
    this.delegate = (delegee);
  }

  /**
   * Both arguments are unwrapped before the delegate's createNode builds the node, and its
   * GraphNode result goes back through wrap as a Node.
   */
  public Node copyNode(Graph _graph, Node _node)
  {
    return (Node)GraphBase.wrap(this.delegate.createNode((Graph2)GraphBase.unwrap(_graph, Graph2.class), (GraphNode)GraphBase.unwrap(_node, GraphNode.class)), Node.class);
  }

  /**
   * Edges unwrap to TreeEntry. The two nodes and the original edge reach createEdge in the same
   * order the caller gave them.
   */
  public Edge copyEdge(Graph _graph, Node _node, Node _node1, Edge _edge)
  {
    return (Edge)GraphBase.wrap(this.delegate.createEdge((Graph2)GraphBase.unwrap(_graph, Graph2.class), (GraphNode)GraphBase.unwrap(_node, GraphNode.class), (GraphNode)GraphBase.unwrap(_node1, GraphNode.class), (TreeEntry)GraphBase.unwrap(_edge, TreeEntry.class)), Edge.class);
  }

  public Graph createGraph()
  {
    return (Graph)GraphBase.wrap(this.delegate.createGraph(), Graph.class);
  }

  public void preCopyGraphData(Graph _graph, Graph _graph1)
  {
    this.delegate.prepareGraph((Graph2)GraphBase.unwrap(_graph, Graph2.class), (Graph2)GraphBase.unwrap(_graph1, Graph2.class));
  }

  /**
   * Both maps go through unwrap with Map.class, like the two graphs, before completeGraph receives
   * them.
   */
  public void postCopyGraphData(Graph _graph, Graph _graph1, Map _map, Map _map1)
  {
    this.delegate.completeGraph((Graph2)GraphBase.unwrap(_graph, Graph2.class), (Graph2)GraphBase.unwrap(_graph1, Graph2.class), (Map)GraphBase.unwrap(_map, Map.class), (Map)GraphBase.unwrap(_map1, Map.class));
  }

  /**
   * Holds a HierarchicGraphCopyDelegate. Its behaviour comes from
   * GraphCopierImpl.GraphDataCopyFactoryImpl, which receives the same delegate object in the
   * constructor.
   */
  public static class HierarchicGraphCopyFactoryImpl extends GraphCopierImpl.GraphDataCopyFactoryImpl
    implements com.intellij.openapi.graph.layout.LayoutGraphCopyFactory.HierarchicGraphCopyFactory
  {
    private final HierarchicGraphCopyDelegate delegate;

    public HierarchicGraphCopyFactoryImpl(HierarchicGraphCopyDelegate delegee)
    {
      super(delegee);
      this.delegate = (delegee);
    }
  }
}
