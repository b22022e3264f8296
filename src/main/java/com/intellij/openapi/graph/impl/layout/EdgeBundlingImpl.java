package com.intellij.openapi.graph.impl.layout;

import app.geom.J;
import app.geom.ap;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.EdgeBundleDescriptor;
import com.intellij.openapi.graph.layout.EdgeBundling;

/**
 * Forwards EdgeBundling calls to the delegate. Doubles pass through unchanged, so any range rules
 * belong to the delegate.
 */
public class EdgeBundlingImpl extends GraphBase implements EdgeBundling {
  private final J delegate;

  public EdgeBundlingImpl(final J delegee) {
    super(delegee);
    this.delegate = delegee;
  }

  public double getBundlingQuality() {
    return delegate.b();
  }

  public void setBundlingQuality(final double _v) {
    delegate.b(_v);
  }

  public double getBundlingStrength() {
    return delegate.c();
  }

  public void setBundlingStrength(final double _v) {
    delegate.a(_v);
  }

  /**
   * The descriptor is converted to and from the delegate's type by GraphBase wrap and unwrap on
   * every call.
   */
  public EdgeBundleDescriptor getDefaultBundleDescriptor() {
    return (EdgeBundleDescriptor) GraphBase.wrap(delegate.a(), EdgeBundleDescriptor.class);
  }

  public void setDefaultBundleDescriptor(final EdgeBundleDescriptor _edgeBundleDescriptor) {
    delegate.a((ap) GraphBase.unwrap(_edgeBundleDescriptor, ap.class));
  }
}
