/*
 * Exposes an edge bundle descriptor to layout code by forwarding each getter and setter to a
 * wrapped BundleDescriptor. Reads and writes act on that object's flags directly, and this class
 * holds no other state.
 */
package com.intellij.openapi.graph.impl.layout;

import app.geom.BundleDescriptor;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.EdgeBundleDescriptor;

public class EdgeBundleDescriptorImpl extends GraphBase implements EdgeBundleDescriptor {
  /**
   * Typed reference to the same object passed to the superclass, so delegate calls need no cast.
   */
  private final BundleDescriptor delegate;

  public EdgeBundleDescriptorImpl(final BundleDescriptor delegee) {
    super(delegee);
    this.delegate = delegee;
  }

  public boolean isDirectionConsiderationEnabled() {
    return delegate.isDirectionConsiderationEnabled();
  }

  public void setDirectionConsiderationEnabled(final boolean _b) {
    delegate.setDirectionConsiderationEnabled(_b);
  }

  /**
   * Returns the delegate's bundling-enabled flag as is; only the name differs between the two
   * sides.
   */
  public boolean isBundled() {
    return delegate.isBundlingEnabled();
  }

  /**
   * The delegate names this flag bundling enabled.
   */
  public void setBundled(final boolean _b) {
    delegate.setBundlingEnabled(_b);
  }

  public boolean isBezierFittingEnabled() {
    return delegate.isBezierFittingEnabled();
  }

  public void setBezierFittingEnabled(final boolean _b) {
    delegate.setBezierFittingEnabled(_b);
  }
}
