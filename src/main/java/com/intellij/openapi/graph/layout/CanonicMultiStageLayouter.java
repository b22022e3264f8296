package com.intellij.openapi.graph.layout;

import com.intellij.openapi.graph.base.GraphInterface;

/**
 * Layouter over a core layout wrapped in its pre and post stages, each stage settable and
 * switchable.
 */
public interface CanonicMultiStageLayouter extends Layouter {
  /**
   * Returns nothing; layout and layoutGraph below return the result as a GraphLayout.
   */
  void doLayoutGraph(GraphInterface graph, GraphLayout layout);
  GraphLayout layout(LayoutGraph graph);
  GraphLayout layoutGraph(GraphInterface graph, GraphLayout layout);
  /**
   * Pre stages and post stages are added apart; removeStage takes either kind.
   */
  void addPostStage(LayoutStage stage);
  void addPreStage(LayoutStage stage);
  void removeStage(LayoutStage stage);
  void disableAllStages();
  /**
   * Orientation is held as a byte.
   */
  byte getOrientation();
  void setOrientation(byte orientation);
  LayoutStage getComponentStage();
  void setComponentStage(LayoutStage stage);
  LayoutStage getNodeStage();
  void setNodeStage(LayoutStage stage);
  LayoutStage getPortStage();
  void setPortStage(LayoutStage stage);
  LayoutStage getLabelStage();
  void setLabelStage(LayoutStage stage);
  LayoutStage getFlipStage();
  void setFlipStage(LayoutStage stage);
  LayoutStage getEdgeStage();
  void setEdgeStage(LayoutStage stage);
  LayoutStage getOrientationStage();
  void setOrientationStage(LayoutStage stage);
  /**
   * Each enabled flag is read and set apart from the stage it governs.
   */
  boolean getOrientationEnabled();
  void setOrientationEnabled(boolean enabled);
  boolean getNodeEnabled();
  void setNodeEnabled(boolean enabled);
  boolean getComponentsEnabled();
  void setComponentsEnabled(boolean enabled);
  boolean getEdgeEnabled();
  void setEdgeEnabled(boolean enabled);
  boolean getLabelEnabled();
  void setLabelEnabled(boolean enabled);
  boolean getPortsEnabled();
  void setPortsEnabled(boolean enabled);
  boolean getMirrorEnabled();
  void setMirrorEnabled(boolean enabled);
}
