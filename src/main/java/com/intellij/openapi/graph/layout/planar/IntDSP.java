package com.intellij.openapi.graph.layout.planar;

import com.intellij.openapi.graph.base.DataProvider;
import com.intellij.openapi.graph.base.EdgeList;
import com.intellij.openapi.graph.base.Graph;
import com.intellij.openapi.graph.base.Node;

public interface IntDSP {
  void init(Graph _graph);
  void dispose();
  /**
   * init binds a Graph, and start returns an EdgeList from the source to the target.
   */
  EdgeList start(Node _source, Node _target, DataProvider _floweDataProvider);
}
