package com.intellij.openapi.graph.impl.view;

import app.table.ObstacleBoundsTracker;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.view.Graph2DViewRepaintManager;

/**
 * Shows the tracker that repaints what animations paint over a view as a
 * Graph2DViewRepaintManager.
 */
public class Graph2DViewRepaintManagerImpl extends GraphBase implements Graph2DViewRepaintManager {
  /**
   * Adds no methods; it only hands the bounds tracker to GraphBase.
   */
  public Graph2DViewRepaintManagerImpl(final ObstacleBoundsTracker delegee) {
    super(delegee);
  }
}
