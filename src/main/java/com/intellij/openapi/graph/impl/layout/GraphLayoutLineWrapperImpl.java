/*
 * Exposes a StripLayout as a GraphLayoutLineWrapper layout stage. Each property maps to a delegate
 * property that often has another name, and canLayout and doLayout forward after unwrapping the
 * graph into a LayoutGraphModel. No value is cached here, so a setter's effect shows up at once
 * through the matching getter and on the delegate.
 */
package com.intellij.openapi.graph.impl.layout;

import app.geom.LayoutGraphModel;
import app.geom.StripLayout;

import com.intellij.openapi.graph.layout.GraphLayoutLineWrapper;
import com.intellij.openapi.graph.layout.LayoutGraph;

public class GraphLayoutLineWrapperImpl extends AbstractLayoutStageImpl implements GraphLayoutLineWrapper {
  private final StripLayout delegate;

  public GraphLayoutLineWrapperImpl(StripLayout delegee) {
    super(delegee);
    this.delegate = delegee;
  }

  /**
   * Edge spacing is separate from getSpacing, which reads the delegate's node distance instead.
   */
  public double getEdgeSpacing() {
    return delegate.getEdgeSpacing();
  }

  public void setEdgeSpacing(double _v) {
    delegate.setEdgeSpacing(_v);
  }

  /**
   * Column mode is the delegate's transposed flag.
   */
  public boolean isColumnMode() {
    return delegate.isTransposed();
  }

  public void setColumnMode(boolean _b) {
    delegate.setTransposed(_b);
  }

  /**
   * Spacing is the delegate's node distance, not its edge spacing.
   */
  public double getSpacing() {
    return delegate.getNodeDistance();
  }

  public void setSpacing(double _v) {
    delegate.setNodeDistance(_v);
  }

  /**
   * Mirroring maps to the delegate's mirroring flag. Fixed-width line breaks map to its fixed
   * length mode.
   */
  public boolean isMirroringEnabled() {
    return delegate.isMirroring();
  }

  public boolean isFixedWidthLineBreaks() {
    return delegate.isFixedLengthMode();
  }

  public void setFixedWidthLineBreaks(boolean _b) {
    delegate.setFixedLengthMode(_b);
  }

  /**
   * The target ratio passes through under the same name; how it interacts with fixed width mode is
   * decided by the delegate.
   */
  public double getTargetRatio() {
    return delegate.getTargetRatio();
  }

  public void setTargetRatio(double _v) {
    delegate.setTargetRatio(_v);
  }

  /**
   * Fixed width is the delegate's fixed length.
   */
  public double getFixedWidth() {
    return delegate.getFixedLength();
  }

  public void setFixedWidth(double _v) {
    delegate.setFixedLength(_v);
  }

  public void setMirroringEnabled(boolean _b) {
    delegate.setMirroring(_b);
  }

  /**
   * Unwraps the API graph to the delegate's LayoutGraphModel before asking; doLayout unwraps the
   * same way, so both calls hand the delegate the same model type.
   */
  public boolean canLayout(LayoutGraph _layoutGraph) {
    return delegate.canLayout((LayoutGraphModel) unwrap(_layoutGraph,LayoutGraphModel.class));
  }

  public void doLayout(LayoutGraph _layoutGraph) {
    delegate.doLayout((LayoutGraphModel) unwrap(_layoutGraph,LayoutGraphModel.class));
  }

}
