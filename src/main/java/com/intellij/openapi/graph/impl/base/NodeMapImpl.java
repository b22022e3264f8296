package com.intellij.openapi.graph.impl.base;

import app.treemap.DoubleMap;

import com.intellij.openapi.graph.base.NodeMap;

/**
 * Shows a DoubleMap as a NodeMap.
 */
public class NodeMapImpl extends DataMapImpl implements NodeMap {
  /**
   * DoubleMap must be a ValueWriter for DataMapImpl's constructor to accept it.
   */
  public NodeMapImpl(final DoubleMap delegee) {
    super(delegee);
  }
}
