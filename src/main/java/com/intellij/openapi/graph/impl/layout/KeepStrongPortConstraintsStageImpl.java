/*
 * Adapts a KeepStrongPortConstraintsModel as a layout stage. It exposes the delegate's
 * keep-calculated-ports flag and forwards canLayout and doLayout with the graph unwrapped to a
 * LayoutGraphModel.
 */
package com.intellij.openapi.graph.impl.layout;

import app.geom.KeepStrongPortConstraintsModel;
import app.geom.LayoutGraphModel;

import com.intellij.openapi.graph.layout.KeepStrongPortConstraintsStage;
import com.intellij.openapi.graph.layout.LayoutGraph;

public class KeepStrongPortConstraintsStageImpl extends AbstractLayoutStageImpl implements KeepStrongPortConstraintsStage {
  private final KeepStrongPortConstraintsModel delegate;

  public KeepStrongPortConstraintsStageImpl(KeepStrongPortConstraintsModel delegee) {
    super(delegee);
    this.delegate = delegee;
  }

  /**
   * The flag is stored only on the delegate, so this getter reports whatever the delegate holds,
   * including changes made on the delegate directly.
   */
  public boolean isKeepCalculatedPortsEnabled() {
    return delegate.isKeepCalculatedPortsEnabled();
  }

  public void setKeepCalculatedPortsEnabled(boolean _b) {
    delegate.setKeepCalculatedPortsEnabled(_b);
  }

  public boolean canLayout(LayoutGraph _layoutGraph) {
    return delegate.canLayout((LayoutGraphModel) unwrap(_layoutGraph,LayoutGraphModel.class));
  }

  public void doLayout(LayoutGraph _layoutGraph) {
    delegate.doLayout((LayoutGraphModel) unwrap(_layoutGraph,LayoutGraphModel.class));
  }

}
