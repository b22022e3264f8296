package com.intellij.openapi.graph.layout;

public interface LayoutStage extends Layouter {
  boolean canLayout(LayoutGraph _layoutGraph);
  void doLayout(LayoutGraph _layoutGraph);
  void setCoreLayouter(Layouter _layouter);
  Layouter getCoreLayouter();
}
