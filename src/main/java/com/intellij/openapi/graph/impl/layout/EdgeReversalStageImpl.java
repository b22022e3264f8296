/*
 * Runs edge reversal as a layout stage by forwarding to an EdgeReversalStageModel. For each call
 * the layout graph is unwrapped to LayoutGraphModel, and a single edge to TreeEntry, so the
 * delegate acts on its own graph objects. canLayout reports only what the delegate reports, and
 * doLayout does not consult it first.
 */
package com.intellij.openapi.graph.impl.layout;

import app.treemap.TreeEntry;
import app.geom.EdgeReversalStageModel;
import app.geom.LayoutGraphModel;

import com.intellij.openapi.graph.base.Edge;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.EdgeReversalStage;
import com.intellij.openapi.graph.layout.LayoutGraph;

/**
 * Layout stage adapter. canLayout and doLayout keep their delegate names, while the reversal
 * helpers map to reverseEdges and reverseEdge.
 */
public class EdgeReversalStageImpl extends AbstractLayoutStageImpl implements EdgeReversalStage {
  /**
   * Typed reference to the object also passed to AbstractLayoutStageImpl, so the reversal methods
   * are reachable without a cast.
   */
  private final EdgeReversalStageModel delegate;

  public EdgeReversalStageImpl(final EdgeReversalStageModel delegee) {
    super(delegee);
    this.delegate = delegee;
  }

  public boolean canLayout(final LayoutGraph _layoutGraph) {
    return delegate.canLayout((LayoutGraphModel) GraphBase.unwrap(_layoutGraph, LayoutGraphModel.class));
  }

  public void doLayout(final LayoutGraph _layoutGraph) {
    delegate.doLayout((LayoutGraphModel) GraphBase.unwrap(_layoutGraph, LayoutGraphModel.class));
  }

  public void reverseEdges(final LayoutGraph _layoutGraph) {
    delegate.reverseEdges((LayoutGraphModel) GraphBase.unwrap(_layoutGraph, LayoutGraphModel.class));
  }

  public void reverseEdge(final LayoutGraph _layoutGraph, final Edge _edge) {
    // The edge is unwrapped to TreeEntry, the delegate's edge type, alongside the unwrapped graph.
    delegate.reverseEdge((LayoutGraphModel) GraphBase.unwrap(_layoutGraph, LayoutGraphModel.class), (TreeEntry) GraphBase
        .unwrap(_edge, TreeEntry.class));
  }
}
