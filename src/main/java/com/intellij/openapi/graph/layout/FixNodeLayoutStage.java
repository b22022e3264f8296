package com.intellij.openapi.graph.layout;

public interface FixNodeLayoutStage extends AbstractLayoutStage {
  /**
   * The fix point policy is a raw byte, so the type does not limit its values.
   */
  byte getFixPointPolicy();
  void setFixPointPolicy(byte _b);
  boolean isIncludingEdges();
  void setIncludingEdges(boolean _b);
  boolean isIncludingLabels();
  void setIncludingLabels(boolean _b);
}
