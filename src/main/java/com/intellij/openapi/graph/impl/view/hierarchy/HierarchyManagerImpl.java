package com.intellij.openapi.graph.impl.view.hierarchy;

import app.graph.layout.GraphController;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.view.hierarchy.HierarchyManager;

/**
 * Shows a GraphController as a HierarchyManager.
 */
public class HierarchyManagerImpl extends GraphBase implements HierarchyManager {
  /**
   * Adds no methods; it only hands the GraphController to GraphBase.
   */
  public HierarchyManagerImpl(final GraphController delegee) {
    super(delegee);
  }
}
