package com.intellij.openapi.graph.impl.layout;

import app.geom.ap;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.EdgeBundleDescriptor;

/**
 * Adapter that presents the delegate as an EdgeBundleDescriptor. Every call is forwarded, and no
 * state is kept here.
 */
public class EdgeBundleDescriptorImpl extends GraphBase implements EdgeBundleDescriptor {
  private final ap delegate;

  public EdgeBundleDescriptorImpl(final ap delegee) {
    super(delegee);
    this.delegate = delegee;
  }

  public boolean isDirectionConsiderationEnabled() {
    return delegate.a();
  }

  public void setDirectionConsiderationEnabled(final boolean _b) {
    delegate.a(_b);
  }

  public boolean isBundled() {
    return delegate.b();
  }

  /**
   * The delegate's setter for this flag is c(boolean). b(boolean) sets Bezier fitting, so keep
   * these pairings as written.
   */
  public void setBundled(final boolean _b) {
    delegate.c(_b);
  }

  public boolean isBezierFittingEnabled() {
    return delegate.c();
  }

  public void setBezierFittingEnabled(final boolean _b) {
    delegate.b(_b);
  }
}
