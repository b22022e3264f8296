package com.intellij.openapi.graph.layout.multipage;

import com.intellij.openapi.graph.geom.YDimension;
import com.intellij.openapi.graph.layout.AbstractLayoutStage;
import com.intellij.openapi.graph.layout.LayoutGraph;
import com.intellij.openapi.graph.layout.LayoutStage;

public interface MultiPageLayouter extends AbstractLayoutStage {
  boolean isLabelLayouterEnabled();
  void setLabelLayouterEnabled(boolean enable);
  ElementFactory getElementFactory();
  void setElementFactory(ElementFactory factory);
  LayoutCallback getLayoutCallback();
  void setLayoutCallback(LayoutCallback callback);
  int getEdgeBundleModeMask();
  /**
   * Edge bundling is an int bit mask, while the group mode is a single byte.
   */
  void setEdgeBundleModeMask(int mask);
  byte getGroupMode();
  void setGroupMode(byte _groupMode);
  long getPreferredMaximalDuration();
  void setPreferredMaximalDuration(long _preferredMaximalDuration);
  /**
   * The label layouter is itself a LayoutStage, and a separate flag enables or disables it.
   */
  LayoutStage getLabelLayouter();
  void setLabelLayouter(LayoutStage layouter);
  /**
   * calcLayout returns its result as a MultiPageLayout.
   */
  MultiPageLayout calcLayout(LayoutGraph g);
  YDimension getMaxPageSize();
  void setMaxPageSize(YDimension pageSize);
}
