package com.intellij.openapi.graph.impl.layout.router;

import app.geom.partial.StraightLineEdgeRouterCore;

import com.intellij.openapi.graph.impl.layout.AbstractLayoutStageImpl;
import com.intellij.openapi.graph.layout.router.StraightLineEdgeRouter;

/**
 * Shows a StraightLineEdgeRouterCore as a StraightLineEdgeRouter; the stage calls are
 * AbstractLayoutStageImpl's.
 */
public class StraightLineEdgeRouterImpl extends AbstractLayoutStageImpl implements StraightLineEdgeRouter {
  /**
   * Extends AbstractLayoutStageImpl rather than GraphBase, so the router is used through that
   * base's stage calls.
   */
  public StraightLineEdgeRouterImpl(final StraightLineEdgeRouterCore delegee) {
    super(delegee);
  }
}
