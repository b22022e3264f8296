/*
 * Adapts a CurveFittingLayoutStageModel to the CurveFittingLayoutStage API by forwarding each
 * setting and each layout call to the model. Plain doubles pass through unchanged. The
 * data-provider key and the layout graph are converted with GraphBase.unwrap and GraphBase.wrap.
 */
package com.intellij.openapi.graph.impl.layout;

import app.geom.CurveFittingLayoutStageModel;
import app.geom.LayoutGraphModel;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.CurveFittingLayoutStage;
import com.intellij.openapi.graph.layout.LayoutGraph;

public class CurveFittingLayoutStageImpl extends AbstractLayoutStageImpl
  implements CurveFittingLayoutStage
{
  /**
   * Holds the same model the superclass holds, typed so that the curve-fitting settings can be
   * reached.
   */
  private final CurveFittingLayoutStageModel stage;

  public CurveFittingLayoutStageImpl(CurveFittingLayoutStageModel delegate) {
    super(delegate);
    this.stage = delegate;
  }

  public void setMaximumError(double _v) { this.stage.setMaximumError(_v); } 
  public double getMaximumError() {
    return this.stage.getMaximumError();
  }

  public void setStraightControlPointRatio(double _v) {
    this.stage.setStraightControlPointRatio(_v);
  }

  public double getStraightControlPointRatio()
  {
    return this.stage.getStraightControlPointRatio();
  }

  /**
   * The key is unwrapped only as an Object, so checking its type is left to the model.
   */
  public void setSelectedEdgesDpKey(Object _o) {
    this.stage.setSelectedEdgesDpKey(
      (Object)GraphBase.unwrap(
      _o
      , 
      Object.class
      ));
  }

  public Object getSelectedEdgesDpKey() {
    return (Object)GraphBase.wrap(this.stage.getSelectedEdgesDpKey(), Object.class);
  }

  /**
   * canLayout and doLayout both unwrap the LayoutGraph to a LayoutGraphModel, so the stage works
   * on the model side of the graph.
   */
  public boolean canLayout(LayoutGraph _layoutGraph) {
    return this.stage.canLayout(
      (LayoutGraphModel)GraphBase.unwrap(
      _layoutGraph
      , 
      LayoutGraphModel.class
      ));
  }

  public void doLayout(LayoutGraph _layoutGraph) {
    this.stage.doLayout(
      (LayoutGraphModel)GraphBase.unwrap(
      _layoutGraph
      , 
      LayoutGraphModel.class
      ));
  }
}
