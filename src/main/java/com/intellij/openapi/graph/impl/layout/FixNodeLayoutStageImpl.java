/*
 * Exposes a FixNodeLayoutStageModel as a layout stage whose fix-point policy and edge and label
 * inclusion flags are stored on the delegate. The settings matter only through what the delegate
 * does with them in doLayout, and the adapter adds no checks of its own.
 */
package com.intellij.openapi.graph.impl.layout;

import app.geom.FixNodeLayoutStageModel;
import app.geom.LayoutGraphModel;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.FixNodeLayoutStage;
import com.intellij.openapi.graph.layout.LayoutGraph;

public class FixNodeLayoutStageImpl extends AbstractLayoutStageImpl implements FixNodeLayoutStage {
  private final FixNodeLayoutStageModel delegate;

  public FixNodeLayoutStageImpl(final FixNodeLayoutStageModel delegee) {
    super(delegee);
    this.delegate = delegee;
  }

  public byte getFixPointPolicy() {
    return delegate.getFixPointPolicy();
  }

  public void setFixPointPolicy(final byte _b) {
    // The policy is a raw byte forwarded unchecked; the delegate decides which values are valid.
    delegate.setFixPointPolicy(_b);
  }

  public boolean isIncludingEdges() {
    return delegate.isIncludingEdges();
  }

  public void setIncludingEdges(final boolean _b) {
    delegate.setIncludingEdges(_b);
  }

  public boolean isIncludingLabels() {
    return delegate.isIncludingLabels();
  }

  public void setIncludingLabels(final boolean _b) {
    delegate.setIncludingLabels(_b);
  }

  public boolean canLayout(final LayoutGraph _layoutGraph) {
    // Unwraps the layout graph to LayoutGraphModel and returns the delegate's answer unchanged.
    return delegate.canLayout((LayoutGraphModel) GraphBase.unwrap(_layoutGraph, LayoutGraphModel.class));
  }

  public void doLayout(final LayoutGraph _layoutGraph) {
    delegate.doLayout((LayoutGraphModel) GraphBase.unwrap(_layoutGraph, LayoutGraphModel.class));
  }
}
