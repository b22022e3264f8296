package com.intellij.openapi.graph.layout;

import com.intellij.openapi.graph.base.Node;

public interface DefaultNodeLabelLayout extends NodeLabelLayout {
  /**
   * Unlike NodeLabelLayout, this layout gives the node it belongs to.
   */
  Node getNode();
}
