package com.intellij.openapi.graph.layout;

public interface Layouter {
  /**
   * canLayout is a query that callers can check before they call doLayout.
   */
  boolean canLayout(LayoutGraph _layoutGraph);
  void doLayout(LayoutGraph _layoutGraph);
}
