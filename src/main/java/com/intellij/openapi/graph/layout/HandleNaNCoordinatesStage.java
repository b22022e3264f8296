package com.intellij.openapi.graph.layout;

public interface HandleNaNCoordinatesStage extends AbstractLayoutStage {
  boolean canLayout(LayoutGraph _layoutGraph);
  void doLayout(LayoutGraph _layoutGraph);
}
