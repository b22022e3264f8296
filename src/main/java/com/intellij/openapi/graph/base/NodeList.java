package com.intellij.openapi.graph.base;

/**
 * List of nodes; NodeListImpl backs it with the model's KeyMap.
 */
public interface NodeList extends YList {
  Node firstNode();
  NodeCursor nodes();
}
