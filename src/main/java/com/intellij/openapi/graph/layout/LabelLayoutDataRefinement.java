package com.intellij.openapi.graph.layout;

import com.intellij.openapi.graph.layout.labeling.AbstractLabelingAlgorithm;

public interface LabelLayoutDataRefinement extends AbstractLayoutStage {
  /**
   * The wrapped labeling algorithm can be replaced through this setter and getter pair.
   */
  void setInternalLabelingAlgorithm(AbstractLabelingAlgorithm _abstractLabelingAlgorithm);
  AbstractLabelingAlgorithm getInternalLabelingAlgorithm();
}
