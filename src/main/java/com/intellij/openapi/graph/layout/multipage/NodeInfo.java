package com.intellij.openapi.graph.layout.multipage;

import com.intellij.openapi.graph.base.Node;

/**
 * Links a page node to the node it represents, its page number, a byte type and an id.
 */
public interface NodeInfo {
  Node getRepresentedNode();
  int getPageNo();
  byte getType();
  Object getId();
  Node getReferencingNode();
}
