/*
 * Adapts a LabelLayoutDataRefinementModel as a layout stage that holds an internal labeling
 * algorithm. The algorithm is converted between the API's AbstractLabelingAlgorithm and the
 * delegate's LabelingAlgorithm on set and on get. canLayout and doLayout forward with the graph
 * unwrapped to a LayoutGraphModel.
 */
package com.intellij.openapi.graph.impl.layout;

import app.geom.LabelLayoutDataRefinementModel;
import app.geom.LayoutGraphModel;
import app.geom.labeling.LabelingAlgorithm;

import com.intellij.openapi.graph.layout.LabelLayoutDataRefinement;
import com.intellij.openapi.graph.layout.LayoutGraph;
import com.intellij.openapi.graph.layout.labeling.AbstractLabelingAlgorithm;

public class LabelLayoutDataRefinementImpl extends AbstractLayoutStageImpl implements LabelLayoutDataRefinement {
  private final LabelLayoutDataRefinementModel delegate;

  public LabelLayoutDataRefinementImpl(LabelLayoutDataRefinementModel delegee) {
    super(delegee);
    this.delegate = delegee;
  }

  /**
   * Only the unwrapped algorithm reaches the delegate; the getter returns the delegate's stored
   * value passed through wrap.
   */
  public void setInternalLabelingAlgorithm(AbstractLabelingAlgorithm _abstractLabelingAlgorithm) {
    delegate.setInternalLabelingAlgorithm((LabelingAlgorithm) unwrap(_abstractLabelingAlgorithm,LabelingAlgorithm.class));
  }

  public AbstractLabelingAlgorithm getInternalLabelingAlgorithm() {
    return (AbstractLabelingAlgorithm) wrap(delegate.getInternalLabelingAlgorithm(),AbstractLabelingAlgorithm.class);
  }

  public boolean canLayout(LayoutGraph _layoutGraph) {
    return delegate.canLayout((LayoutGraphModel) unwrap(_layoutGraph,LayoutGraphModel.class));
  }

  public void doLayout(LayoutGraph _layoutGraph) {
    delegate.doLayout((LayoutGraphModel) unwrap(_layoutGraph,LayoutGraphModel.class));
  }

}
