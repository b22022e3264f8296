package com.intellij.openapi.graph.layout;

import com.intellij.openapi.graph.base.Edge;
import com.intellij.openapi.graph.base.Graph;
import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.util.GraphCopier;
import java.util.Map;

public interface LayoutGraphCopyFactory {
  Node copyNode(Graph _graph, Node _node);
  Edge copyEdge(Graph _graph, Node _node, Node _node1, Edge _edge);
  Graph createGraph();
  void preCopyGraphData(Graph _graph, Graph _graph1);
  /**
   * Post-copy also receives two untyped Maps, which pre-copy does not get.
   */
  void postCopyGraphData(Graph _graph, Graph _graph1, Map _map, Map _map1);

  /**
   * Extends GraphCopier.GraphDataCopyFactory and adds nothing.
   */
  interface HierarchicGraphCopyFactory extends GraphCopier.GraphDataCopyFactory {
  }
}
