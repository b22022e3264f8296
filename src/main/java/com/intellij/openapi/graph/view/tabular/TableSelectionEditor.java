package com.intellij.openapi.graph.view.tabular;

import com.intellij.openapi.graph.view.Graph2DSelectionEvent;
import com.intellij.openapi.graph.view.Mouse2DEvent;

public interface TableSelectionEditor {
  /**
   * The two doubles give the position that is checked.
   */
  boolean isValidStartPosition(double _v, double _v1);
  void onGraph2DSelectionEvent(Graph2DSelectionEvent _graph2DSelectionEvent);
  /**
   * The selection policy is a byte code.
   */
  byte getSelectionPolicy();
  void setSelectionPolicy(byte _b);
  /**
   * Unselect on border, mixed, cyclic and extended-hit selection are separate flags, and each has
   * its own setter.
   */
  boolean isUnselectOnTableBorderEnabled();
  void setUnselectOnTableBorderEnabled(boolean _b);
  boolean isMixedSelectionEnabled();
  void setMixedSelectionEnabled(boolean _b);
  boolean isCyclicSelectionEnabled();
  void setCyclicSelectionEnabled(boolean _b);
  boolean isExtendedSelectionHitEnabled();
  void setExtendedSelectionHitEnabled(boolean _b);
  boolean startsEditing(Mouse2DEvent _mouse2DEvent);
  void mouse2DEventHappened(Mouse2DEvent _mouse2DEvent);
}
