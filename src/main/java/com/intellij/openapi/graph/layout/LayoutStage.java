package com.intellij.openapi.graph.layout;

/**
 * A Layouter that holds another Layouter as its core.
 */
public interface LayoutStage extends Layouter {
  void setCoreLayouter(Layouter _layouter);
  Layouter getCoreLayouter();
}
