package com.intellij.openapi.graph.layout;

public interface LayoutMultiplexer extends AbstractLayoutStage {
  boolean canLayout(LayoutGraph _layoutGraph);
  void doLayout(LayoutGraph _layoutGraph);
}
