package com.intellij.openapi.graph.layout;

/**
 * Per-bundle settings; each flag has its own getter and setter.
 */
public interface EdgeBundleDescriptor {
  boolean isDirectionConsiderationEnabled();
  void setDirectionConsiderationEnabled(boolean _b);
  boolean isBundled();
  void setBundled(boolean _b);
  boolean isBezierFittingEnabled();
  void setBezierFittingEnabled(boolean _b);
}
