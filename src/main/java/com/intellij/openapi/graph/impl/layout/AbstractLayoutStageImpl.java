package com.intellij.openapi.graph.impl.layout;

import app.geom.LayoutStageBase;

import com.intellij.openapi.graph.layout.AbstractLayoutStage;

/**
 * Shows a LayoutStageBase, a stage with a core layouter, as an AbstractLayoutStage; the stage
 * calls are LayoutStageImpl's.
 */
public class AbstractLayoutStageImpl extends LayoutStageImpl implements AbstractLayoutStage {
  /**
   * The adapter scan keys this adapter on LayoutStageBase, its only constructor parameter.
   */
  public AbstractLayoutStageImpl(final LayoutStageBase delegee) {
    super(delegee);
  }
}
