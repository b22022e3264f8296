package com.intellij.openapi.graph.view.tabular;

import com.intellij.openapi.graph.view.Mouse2DEvent;
import java.awt.Cursor;

public interface TableOrderEditor {
  TableSupport getTableSupport();
  void setTableSupport(TableSupport _tableSupport);
  /**
   * The two doubles give the position that is checked.
   */
  boolean isValidStartPosition(double _v, double _v1);
  void stopEditing();
  /**
   * Rows and columns have separate maximum levels.
   */
  int getMaxRowLevel();
  void setMaxRowLevel(int _i);
  int getMaxColumnLevel();
  void setMaxColumnLevel(int _i);
  byte getMovePolicy();
  void setMovePolicy(byte _b);
  /**
   * startsEditing, mouse2DEventHappened and getCursor each take the same Mouse2DEvent type.
   */
  boolean startsEditing(Mouse2DEvent _mouse2DEvent);
  void mouse2DEventHappened(Mouse2DEvent _mouse2DEvent);
  Cursor getCursor(Mouse2DEvent _mouse2DEvent);
  boolean isExtendedMovementHitEnabled();
  void setExtendedMovementHitEnabled(boolean _b);
}
