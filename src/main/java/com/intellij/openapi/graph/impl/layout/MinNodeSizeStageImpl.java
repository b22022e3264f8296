/*
 * Adapts a MinimumSizeStage as a MinNodeSizeStage on top of AbstractLayoutStageImpl. Both methods
 * unwrap the LayoutGraph to a LayoutGraphModel and forward it.
 */
package com.intellij.openapi.graph.impl.layout;

import app.geom.LayoutGraphModel;
import app.geom.MinimumSizeStage;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.LayoutGraph;
import com.intellij.openapi.graph.layout.MinNodeSizeStage;

public class MinNodeSizeStageImpl extends AbstractLayoutStageImpl
  implements MinNodeSizeStage
{
  private final MinimumSizeStage delegate;

  public MinNodeSizeStageImpl(MinimumSizeStage delegee)
  {
    super(delegee);
    this.delegate = (delegee);
  }

  public boolean canLayout(LayoutGraph _layoutGraph)
  {
    return this.delegate.canLayout((LayoutGraphModel)GraphBase.unwrap(_layoutGraph, LayoutGraphModel.class));
  }

  /**
   * doLayout returns nothing, so any effect it has is on the graph passed in or on the delegate's
   * own state.
   */
  public void doLayout(LayoutGraph _layoutGraph)
  {
    this.delegate.doLayout((LayoutGraphModel)GraphBase.unwrap(_layoutGraph, LayoutGraphModel.class));
  }
}
