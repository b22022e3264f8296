package com.intellij.openapi.graph.layout;

public interface KeepStrongPortConstraintsStage extends AbstractLayoutStage {
  /**
   * This is one boolean switch, and the stage declares no other settings.
   */
  boolean isKeepCalculatedPortsEnabled();
  void setKeepCalculatedPortsEnabled(boolean _b);
}
