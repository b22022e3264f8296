package com.intellij.openapi.graph.view.tabular;

import com.intellij.openapi.graph.view.Mouse2DEvent;
import java.awt.Cursor;

public interface TableSizeEditor {
  TableSupport getTableSupport();
  void setTableSupport(TableSupport _tableSupport);
  boolean isValidStartPosition(double _v, double _v1);
  /**
   * The resize policy is a byte code.
   */
  byte getResizePolicy();
  void setResizePolicy(byte _b);
  boolean isTableResizeDrawableEnabled();
  void setTableResizeDrawableEnabled(boolean _b);
  /**
   * The epsilon is a double, and nothing in this interface limits its range.
   */
  double getEpsilon();
  void setEpsilon(double _v);
  void stopEditing();
  boolean startsEditing(Mouse2DEvent _mouse2DEvent);
  void mouse2DEventHappened(Mouse2DEvent _mouse2DEvent);
  /**
   * Returns the cursor for the given event, which is separate from the editing calls.
   */
  Cursor getCursor(Mouse2DEvent _mouse2DEvent);
}
