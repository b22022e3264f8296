package com.intellij.openapi.graph.layout.hierarchic.incremental;

public interface IntValueHolder {
  void setValue(int _i);
  int getValue();
  /**
   * Holds one int, with providesValue as a separate availability check.
   */
  boolean providesValue();
}
