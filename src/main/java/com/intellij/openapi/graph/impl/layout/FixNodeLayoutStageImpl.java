package com.intellij.openapi.graph.impl.layout;

import app.geom.ai;
import app.geom.LayoutGraphModel;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.FixNodeLayoutStage;
import com.intellij.openapi.graph.layout.LayoutGraph;

/**
 * Forwards stage settings. The policy byte and both flags pass through unchanged.
 */
public class FixNodeLayoutStageImpl extends AbstractLayoutStageImpl implements FixNodeLayoutStage {
  private final ai delegate;

  public FixNodeLayoutStageImpl(final ai delegee) {
    super(delegee);
    this.delegate = delegee;
  }

  public byte getFixPointPolicy() {
    return delegate.c();
  }

  public void setFixPointPolicy(final byte _b) {
    delegate.a(_b);
  }

  public boolean isIncludingEdges() {
    return delegate.b();
  }

  /**
   * Edges use b(boolean) and labels use a(boolean), so keep these pairings when editing.
   */
  public void setIncludingEdges(final boolean _b) {
    delegate.b(_b);
  }

  public boolean isIncludingLabels() {
    return delegate.a_4();
  }

  public void setIncludingLabels(final boolean _b) {
    delegate.a(_b);
  }

  public boolean canLayout(final LayoutGraph _layoutGraph) {
    return delegate.canLayout((LayoutGraphModel) GraphBase.unwrap(_layoutGraph, LayoutGraphModel.class));
  }

  public void doLayout(final LayoutGraph _layoutGraph) {
    delegate.doLayout((LayoutGraphModel) GraphBase.unwrap(_layoutGraph, LayoutGraphModel.class));
  }
}
