package com.intellij.openapi.graph.layout;

/**
 * Line wrapping settings: two spacings, column mode, mirroring, a target ratio, and a fixed width
 * with its own flag for fixed-width line breaks.
 */
public interface GraphLayoutLineWrapper extends AbstractLayoutStage {
  double getEdgeSpacing();
  void setEdgeSpacing(double _v);
  boolean isColumnMode();
  void setColumnMode(boolean _b);
  double getSpacing();
  void setSpacing(double _v);
  boolean isMirroringEnabled();
  boolean isFixedWidthLineBreaks();
  void setFixedWidthLineBreaks(boolean _b);
  double getTargetRatio();
  void setTargetRatio(double _v);
  double getFixedWidth();
  void setFixedWidth(double _v);
  void setMirroringEnabled(boolean _b);
}
