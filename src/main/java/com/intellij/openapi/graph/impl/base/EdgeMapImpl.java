package com.intellij.openapi.graph.impl.base;

import app.treemap.Property;

import com.intellij.openapi.graph.base.EdgeMap;

/**
 * Shows a Property as a EdgeMap.
 */
public class EdgeMapImpl extends DataMapImpl implements EdgeMap {
  /**
   * Property must be a ValueWriter, as DataMapImpl's constructor requires.
   */
  public EdgeMapImpl(final Property delegee) {
    super(delegee);
  }
}
