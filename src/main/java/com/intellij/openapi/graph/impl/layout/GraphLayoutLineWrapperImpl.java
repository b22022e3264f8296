package com.intellij.openapi.graph.impl.layout;

import app.geom.LayoutGraphModel;
import app.geom.StripLayout;

import com.intellij.openapi.graph.layout.GraphLayoutLineWrapper;
import com.intellij.openapi.graph.layout.LayoutGraph;

/**
 * Stage settings forward to StripLayout properties whose names differ from the ones here, so each
 * accessor pair notes its delegate property.
 */
public class GraphLayoutLineWrapperImpl extends AbstractLayoutStageImpl implements GraphLayoutLineWrapper {
  private final StripLayout delegate;

  public GraphLayoutLineWrapperImpl(StripLayout delegee) {
    super(delegee);
    this.delegate = delegee;
  }

  public double getEdgeSpacing() {
    return delegate.getEdgeSpacing();
  }

  public void setEdgeSpacing(double _v) {
    delegate.setEdgeSpacing(_v);
  }

  /**
   * Column mode is the delegate's compact flag.
   */
  public boolean isColumnMode() {
    return delegate.isCompact();
  }

  public void setColumnMode(boolean _b) {
    delegate.setCompact(_b);
  }

  /**
   * Spacing is the delegate's margin, not its edge spacing.
   */
  public double getSpacing() {
    return delegate.getMargin();
  }

  public void setSpacing(double _v) {
    delegate.setMargin(_v);
  }

  /**
   * Mirroring maps to the delegate's stacked flag. Fixed-width line breaks map to its reversed
   * flag.
   */
  public boolean isMirroringEnabled() {
    return delegate.isStacked();
  }

  public boolean isFixedWidthLineBreaks() {
    return delegate.isReversed();
  }

  public void setFixedWidthLineBreaks(boolean _b) {
    delegate.setReversed(_b);
  }

  public double getTargetRatio() {
    return delegate.getRatio();
  }

  public void setTargetRatio(double _v) {
    delegate.setRatio(_v);
  }

  /**
   * Fixed width is the delegate's maximum width.
   */
  public double getFixedWidth() {
    return delegate.getMaxWidth();
  }

  public void setFixedWidth(double _v) {
    delegate.setMaxWidth(_v);
  }

  public void setMirroringEnabled(boolean _b) {
    delegate.setStacked(_b);
  }

  public boolean canLayout(LayoutGraph _layoutGraph) {
    return delegate.canLayout((LayoutGraphModel) unwrap(_layoutGraph,LayoutGraphModel.class));
  }

  public void doLayout(LayoutGraph _layoutGraph) {
    delegate.doLayout((LayoutGraphModel) unwrap(_layoutGraph,LayoutGraphModel.class));
  }

}
