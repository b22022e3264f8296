package com.intellij.openapi.graph.impl.base;

import app.treemap.KeyMap;

import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.base.NodeCursor;
import com.intellij.openapi.graph.base.NodeList;
import com.intellij.openapi.graph.impl.GraphBase;

/**
 * Shows a KeyMap, the model's node list, as a NodeList.
 */
public class NodeListImpl extends YListImpl implements NodeList {
  private final KeyMap delegate;

  public NodeListImpl(final KeyMap delegee) {
    super(delegee);
    this.delegate = delegee;
  }

  /**
   * The KeyMap's first element is wrapped as a Node; null stays null.
   */
  public Node firstNode() {
    return (Node) GraphBase.wrap(delegate.first(), Node.class);
  }

  public NodeCursor nodes() {
    return (NodeCursor) GraphBase.wrap(delegate.nodes(), NodeCursor.class);
  }
}
