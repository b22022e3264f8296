/*
 * Adapts a BundleConfiguration to the EdgeBundling interface. Quality and strength values pass
 * straight through as doubles. The default descriptor crosses between the two sides through
 * GraphBase.wrap and GraphBase.unwrap, so callers see an EdgeBundleDescriptor while the delegate
 * holds a BundleDescriptor.
 */
package com.intellij.openapi.graph.impl.layout;

import app.geom.BundleConfiguration;
import app.geom.BundleDescriptor;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.EdgeBundleDescriptor;
import com.intellij.openapi.graph.layout.EdgeBundling;

public class EdgeBundlingImpl extends GraphBase implements EdgeBundling {
  private final BundleConfiguration delegate;

  public EdgeBundlingImpl(final BundleConfiguration delegee) {
    super(delegee);
    this.delegate = delegee;
  }

  public double getBundlingQuality() {
    return delegate.getBundlingQuality();
  }

  public void setBundlingQuality(final double _v) {
    delegate.setBundlingQuality(_v);
  }

  public double getBundlingStrength() {
    return delegate.getBundlingStrength();
  }

  public void setBundlingStrength(final double _v) {
    delegate.setBundlingStrength(_v);
  }

  public EdgeBundleDescriptor getDefaultBundleDescriptor() {
    // The delegate's descriptor is converted with GraphBase.wrap into the interface type before
    // the cast.
    return (EdgeBundleDescriptor) GraphBase.wrap(delegate.getDefaultBundleDescriptor(), EdgeBundleDescriptor.class);
  }

  public void setDefaultBundleDescriptor(final EdgeBundleDescriptor _edgeBundleDescriptor) {
    // The caller's descriptor is unwrapped to the delegate's BundleDescriptor type before it is
    // stored.
    delegate.setDefaultBundleDescriptor((BundleDescriptor) GraphBase.unwrap(_edgeBundleDescriptor, BundleDescriptor.class));
  }
}
