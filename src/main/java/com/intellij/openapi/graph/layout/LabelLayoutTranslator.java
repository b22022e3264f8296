package com.intellij.openapi.graph.layout;

/**
 * Wraps a core layouter. Its canLayout and doLayout match the methods of Layouter, but it does not
 * extend Layouter.
 */
public interface LabelLayoutTranslator {
  void setCoreLayouter(Layouter _layouter);
  Layouter getCoreLayouter();
  void doLayout(LayoutGraph _layoutGraph);
  boolean isAutoFlippingEnabled();
  void setAutoFlippingEnabled(boolean _b);
  boolean isResettingNodeLabelOrientation();
  void setResettingNodeLabelOrientation(boolean _b);
  boolean isResettingEdgeLabelOrientation();
  void setResettingEdgeLabelOrientation(boolean _b);
  boolean canLayout(LayoutGraph _layoutGraph);
  /**
   * The write-back and relative-location flags come in node and edge pairs, and each one is set
   * separately.
   */
  boolean isWriteBackEdgeLabelsEnabled();
  void setWriteBackEdgeLabelsEnabled(boolean _b);
  boolean isWriteBackRelativeEdgeLabelLocationEnabled();
  void setWriteBackRelativeEdgeLabelLocationEnabled(boolean _b);
  boolean isWriteBackNodeLabelsEnabled();
  void setWriteBackNodeLabelsEnabled(boolean _b);
  boolean isWriteBackRelativeNodeLabelLocationEnabled();
  void setWriteBackRelativeNodeLabelLocationEnabled(boolean _b);
  boolean isTranslateNodeLabelsEnabled();
  void setTranslateNodeLabelsEnabled(boolean _b);
  boolean isTranslateEdgeLabelsEnabled();
  void setTranslateEdgeLabelsEnabled(boolean _b);
}
