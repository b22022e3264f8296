/*
 * Adapts a RowColumnMover to the TableOrderEditor interface. Every method forwards to the one
 * delegate, which GraphBase also holds. Plain values pass through unchanged: coordinates, row and
 * column level limits, the byte move policy and flags. API types are converted with GraphBase's
 * wrap and unwrap. Mouse events are unwrapped to InputEvent, so the acceptance check, the event
 * handling and the cursor lookup all see the delegate's own event type.
 */
package com.intellij.openapi.graph.impl.view.tabular;

import app.grid.HitTestUtil;
import app.grid.RowColumnMover;
import app.table.InputEvent;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.view.Mouse2DEvent;
import com.intellij.openapi.graph.view.tabular.TableOrderEditor;
import com.intellij.openapi.graph.view.tabular.TableSupport;

import java.awt.Cursor;

public class TableOrderEditorImpl extends GraphBase implements TableOrderEditor {
  /**
   * Final and set only in the constructor, so every call in this adapter reaches the same object
   * for its whole life.
   */
  private final RowColumnMover delegate;

  /**
   * The same delegee goes to GraphBase and is also kept here typed as RowColumnMover, so each call reaches it
   * without a cast.
   */
  public TableOrderEditorImpl(RowColumnMover delegee) {
    super(delegee);
    this.delegate = delegee;
  }

  /**
   * The TableSupport getter and setter convert to and from HitTestUtil, the type the delegate holds.
   */
  public TableSupport getTableSupport() {
    return (TableSupport) wrap(delegate.getTableSupport(), TableSupport.class);
  }

  public void setTableSupport(TableSupport _tableSupport) {
    delegate.setTableSupport((HitTestUtil) unwrap(_tableSupport, HitTestUtil.class));
  }

  /**
   * The coordinates are not checked here; only the delegate decides whether a move may start at
   * that point.
   */
  public boolean isValidStartPosition(double _v, double _v1) {
    return delegate.isValidStartPosition(_v, _v1);
  }

  public void stopEditing() {
    delegate.stopEditing();
  }

  /**
   * The row and column level limits pass straight through, and nothing here rejects negative or
   * oversized values.
   */
  public int getMaxRowLevel() {
    return delegate.getMaxRowLevel();
  }

  public void setMaxRowLevel(int _i) {
    delegate.setMaxRowLevel(_i);
  }

  public int getMaxColumnLevel() {
    return delegate.getMaxColumnLevel();
  }

  public void setMaxColumnLevel(int _i) {
    delegate.setMaxColumnLevel(_i);
  }

  /**
   * The byte policy is forwarded as is, with no range check, so its valid values are whatever the
   * delegate accepts.
   */
  public byte getMovePolicy() {
    return delegate.getMovePolicy();
  }

  public void setMovePolicy(byte _b) {
    delegate.setMovePolicy(_b);
  }

  /**
   * startsEditing is answered by the delegate's acceptsEvent, and mouse2DEventHappened then hands
   * the same kind of unwrapped event to applySelection.
   */
  public boolean startsEditing(Mouse2DEvent _mouse2DEvent) {
    return delegate.acceptsEvent((InputEvent) unwrap(_mouse2DEvent, InputEvent.class));
  }

  public void mouse2DEventHappened(Mouse2DEvent _mouse2DEvent) {
    delegate.applySelection((InputEvent) unwrap(_mouse2DEvent, InputEvent.class));
  }

  public Cursor getCursor(Mouse2DEvent _mouse2DEvent) {
    return delegate.getCursor((InputEvent) unwrap(_mouse2DEvent, InputEvent.class));
  }

  public boolean isExtendedMovementHitEnabled() {
    return delegate.isExtendedMovementHitEnabled();
  }

  public void setExtendedMovementHitEnabled(boolean _b) {
    delegate.setExtendedMovementHitEnabled(_b);
  }
}
