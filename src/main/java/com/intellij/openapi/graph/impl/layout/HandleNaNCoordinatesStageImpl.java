/*
 * Wraps a HandleNaNCoordinatesModel as a layout stage, forwarding canLayout and doLayout after
 * unwrapping the LayoutGraph to the delegate's LayoutGraphModel.
 */
package com.intellij.openapi.graph.impl.layout;

import app.geom.HandleNaNCoordinatesModel;
import app.geom.LayoutGraphModel;

import com.intellij.openapi.graph.layout.HandleNaNCoordinatesStage;
import com.intellij.openapi.graph.layout.LayoutGraph;

public class HandleNaNCoordinatesStageImpl extends AbstractLayoutStageImpl implements HandleNaNCoordinatesStage {
  private final HandleNaNCoordinatesModel delegate;

  public HandleNaNCoordinatesStageImpl(HandleNaNCoordinatesModel delegee) {
    super(delegee);
    this.delegate = delegee;
  }


  public boolean canLayout(LayoutGraph _layoutGraph) {
    return delegate.canLayout((LayoutGraphModel) unwrap(_layoutGraph,LayoutGraphModel.class));
  }

  /**
   * Any treatment of NaN coordinates happens inside the delegate; this method only converts the
   * graph type.
   */
  public void doLayout(LayoutGraph _layoutGraph) {
    delegate.doLayout((LayoutGraphModel) unwrap(_layoutGraph,LayoutGraphModel.class));
  }

}
