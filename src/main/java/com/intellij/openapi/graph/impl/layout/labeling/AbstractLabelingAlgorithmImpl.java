package com.intellij.openapi.graph.impl.layout.labeling;

import app.geom.labeling.LabelingAlgorithm;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.labeling.AbstractLabelingAlgorithm;

/**
 * Shows a labeling algorithm as an AbstractLabelingAlgorithm.
 */
public class AbstractLabelingAlgorithmImpl extends GraphBase implements AbstractLabelingAlgorithm {
  /**
   * Adds no methods; it only hands the labeling algorithm to GraphBase.
   */
  public AbstractLabelingAlgorithmImpl(final LabelingAlgorithm delegee) {
    super(delegee);
  }
}
