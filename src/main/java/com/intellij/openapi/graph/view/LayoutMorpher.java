package com.intellij.openapi.graph.view;

import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.layout.GraphLayout;

public interface LayoutMorpher {
  boolean isEasedExecution();
  void setEasedExecution(boolean _b);
  /**
   * The preferred duration is a long.
   */
  long preferredDuration();
  void setPreferredDuration(long _l);
  Node getFocusNode();
  void setFocusNode(Node _node);
  boolean isSmoothViewTransform();
  void setSmoothViewTransform(boolean _b);
  /**
   * The animation hooks initAnimation, calcFrame and disposeAnimation are declared here next to
   * execute.
   */
  void initAnimation();
  void calcFrame(double _v);
  void disposeAnimation();
  void execute();
  /**
   * execute is overloaded with and without an explicit view and GraphLayout.
   */
  void execute(Graph2DView _graph2DView, GraphLayout _graphLayout);
  boolean isKeepZoomFactor();
  void setKeepZoomFactor(boolean _b);
  boolean isEdgeLabelAnimationEnabled();
  void setEdgeLabelAnimationEnabled(boolean _b);
  boolean isNodeLabelAnimationEnabled();
  void setNodeLabelAnimationEnabled(boolean _b);
}
