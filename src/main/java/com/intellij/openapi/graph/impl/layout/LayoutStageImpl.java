/*
 * Adapts a LayoutStageDelegate as a LayoutStage. The layout check and layout run unwrap
 * LayoutGraph to LayoutGraphModel. The core layouter is stored and read through the delegate,
 * converted from the public Layouter to app.geom.Layouter by unwrap on set and back by wrap on
 * get.
 */
package com.intellij.openapi.graph.impl.layout;

import app.geom.LayoutGraphModel;
import app.geom.LayoutStageDelegate;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.LayoutGraph;
import com.intellij.openapi.graph.layout.LayoutStage;
import com.intellij.openapi.graph.layout.Layouter;

public class LayoutStageImpl extends GraphBase
  implements LayoutStage
{
  private final LayoutStageDelegate delegate;

  public LayoutStageImpl(LayoutStageDelegate delegee)
  {
    super(delegee);
    this.delegate = (delegee);
  }

  public boolean canLayout(LayoutGraph _layoutGraph)
  {
    return this.delegate.canLayout((LayoutGraphModel)GraphBase.unwrap(_layoutGraph, LayoutGraphModel.class));
  }

  public void doLayout(LayoutGraph _layoutGraph)
  {
    this.delegate.doLayout((LayoutGraphModel)GraphBase.unwrap(_layoutGraph, LayoutGraphModel.class));
  }

  /**
   * The fully qualified app.geom.Layouter is needed because the public Layouter is imported under
   * the same simple name.
   */
  public void setCoreLayouter(Layouter _layouter)
  {
    this.delegate.setCoreLayouter((app.geom.Layouter)GraphBase.unwrap(_layouter, app.geom.Layouter.class));
  }

  public Layouter getCoreLayouter()
  {
    return (Layouter)GraphBase.wrap(this.delegate.getCoreLayouter(), Layouter.class);
  }
}
