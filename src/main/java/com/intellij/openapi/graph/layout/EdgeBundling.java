package com.intellij.openapi.graph.layout;

/**
 * Quality and strength are doubles; the default descriptor applies to edges without their own.
 */
public interface EdgeBundling {
  double getBundlingQuality();
  void setBundlingQuality(double _v);
  double getBundlingStrength();
  void setBundlingStrength(double _v);
  EdgeBundleDescriptor getDefaultBundleDescriptor();
  void setDefaultBundleDescriptor(EdgeBundleDescriptor _edgeBundleDescriptor);
}
