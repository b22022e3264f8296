/*
 * Adapts LabelStage to LabelLayoutTranslator. A core layouter is set and read back through unwrap
 * and wrap, and doLayout and canLayout pass the graph unwrapped to a LayoutGraphModel. The flags
 * for auto flipping, orientation resetting, write-back and translation of node and edge labels are
 * simple getter and setter pairs on the delegate. A caller sets the layouter and flags and then
 * calls doLayout.
 */
package com.intellij.openapi.graph.impl.layout;

import app.geom.LabelStage;
import app.geom.LayoutGraphModel;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.LabelLayoutTranslator;
import com.intellij.openapi.graph.layout.LayoutGraph;
import com.intellij.openapi.graph.layout.Layouter;

/**
 * Forwards the core layouter and all label flags to LabelStage and keeps no state
 * of its own.
 */
public class LabelLayoutTranslatorImpl extends GraphBase implements LabelLayoutTranslator {
  private final LabelStage delegate;

  public LabelLayoutTranslatorImpl(LabelStage delegee) {
    super(delegee);
    this.delegate = delegee;
  }


  /**
   * The API Layouter is unwrapped to app.geom.Layouter, which is fully qualified because the
   * imported Layouter is the API type of the same name.
   */
  public void setCoreLayouter(Layouter _layouter) {
    delegate.setCoreLayouter((app.geom.Layouter) unwrap(_layouter,app.geom.Layouter.class));
  }

  /**
   * The stored core layouter comes back through wrap as the API Layouter, not as the delegate's
   * own type.
   */
  public Layouter getCoreLayouter() {
    return (Layouter) wrap(delegate.getCoreLayouter(),Layouter.class);
  }

  /**
   * The delegate receives the unwrapped model; how it uses the core layouter and the flags is
   * decided there, not here.
   */
  public void doLayout(LayoutGraph _layoutGraph) {
    delegate.doLayout((LayoutGraphModel) unwrap(_layoutGraph,LayoutGraphModel.class));
  }

  public boolean isAutoFlippingEnabled() {
    return delegate.isAutoFlippingEnabled();
  }

  public void setAutoFlippingEnabled(boolean _b) {
    delegate.setAutoFlippingEnabled(_b);
  }

  /**
   * Node and edge label orientation resetting are two independent delegate flags, each with its
   * own getter and setter pair.
   */
  public boolean isResettingNodeLabelOrientation() {
    return delegate.isResettingNodeLabelOrientation();
  }

  public void setResettingNodeLabelOrientation(boolean _b) {
    delegate.setResettingNodeLabelOrientation(_b);
  }

  public boolean isResettingEdgeLabelOrientation() {
    return delegate.isResettingEdgeLabelOrientation();
  }

  public void setResettingEdgeLabelOrientation(boolean _b) {
    delegate.setResettingEdgeLabelOrientation(_b);
  }

  public boolean canLayout(LayoutGraph _layoutGraph) {
    return delegate.canLayout((LayoutGraphModel) unwrap(_layoutGraph,LayoutGraphModel.class));
  }

  /**
   * Writing back edge labels and writing back their relative location are separate delegate flags;
   * node labels have a matching pair further down.
   */
  public boolean isWriteBackEdgeLabelsEnabled() {
    return delegate.isWriteBackEdgeLabelsEnabled();
  }

  public void setWriteBackEdgeLabelsEnabled(boolean _b) {
    delegate.setWriteBackEdgeLabelsEnabled(_b);
  }

  public boolean isWriteBackRelativeEdgeLabelLocationEnabled() {
    return delegate.isWriteBackRelativeEdgeLabelLocationEnabled();
  }

  public void setWriteBackRelativeEdgeLabelLocationEnabled(boolean _b) {
    delegate.setWriteBackRelativeEdgeLabelLocationEnabled(_b);
  }

  public boolean isWriteBackNodeLabelsEnabled() {
    return delegate.isWriteBackNodeLabelsEnabled();
  }

  public void setWriteBackNodeLabelsEnabled(boolean _b) {
    delegate.setWriteBackNodeLabelsEnabled(_b);
  }

  public boolean isWriteBackRelativeNodeLabelLocationEnabled() {
    return delegate.isWriteBackRelativeNodeLabelLocationEnabled();
  }

  public void setWriteBackRelativeNodeLabelLocationEnabled(boolean _b) {
    delegate.setWriteBackRelativeNodeLabelLocationEnabled(_b);
  }

  /**
   * Translation is switched separately for node labels and for edge labels, each through its own
   * delegate flag.
   */
  public boolean isTranslateNodeLabelsEnabled() {
    return delegate.isTranslateNodeLabelsEnabled();
  }

  public void setTranslateNodeLabelsEnabled(boolean _b) {
    delegate.setTranslateNodeLabelsEnabled(_b);
  }

  public boolean isTranslateEdgeLabelsEnabled() {
    return delegate.isTranslateEdgeLabelsEnabled();
  }

  public void setTranslateEdgeLabelsEnabled(boolean _b) {
    delegate.setTranslateEdgeLabelsEnabled(_b);
  }

}
