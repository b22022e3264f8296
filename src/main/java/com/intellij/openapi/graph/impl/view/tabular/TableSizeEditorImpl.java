/*
 * Adapts a RowColumnSizer to TableSizeEditor, forwarding every method to one final delegate. The
 * TableSupport property is converted to and from HitTestUtil. Mouse events are unwrapped to
 * InputEvent. Numbers and flags such as the resize policy and epsilon pass through unchanged. The
 * three event methods follow the order editor's pattern: acceptsEvent answers startsEditing,
 * applySelection handles the event, and getCursor chooses the pointer.
 */
package com.intellij.openapi.graph.impl.view.tabular;

import app.grid.HitTestUtil;
import app.grid.RowColumnSizer;
import app.table.InputEvent;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.view.Mouse2DEvent;
import com.intellij.openapi.graph.view.tabular.TableSizeEditor;
import com.intellij.openapi.graph.view.tabular.TableSupport;

import java.awt.Cursor;

public class TableSizeEditorImpl extends GraphBase implements TableSizeEditor {
  private final RowColumnSizer delegate;

  public TableSizeEditorImpl(RowColumnSizer delegee) {
    super(delegee);
    this.delegate = delegee;
  }

  /**
   * The TableSupport getter and setter convert to and from HitTestUtil, matching the delegate's own type.
   */
  public TableSupport getTableSupport() {
    return (TableSupport) wrap(delegate.getTableSupport(), TableSupport.class);
  }

  public void setTableSupport(TableSupport _tableSupport) {
    delegate.setTableSupport((HitTestUtil) unwrap(_tableSupport, HitTestUtil.class));
  }

  public boolean isValidStartPosition(double _v, double _v1) {
    return delegate.isValidStartPosition(_v, _v1);
  }

  /**
   * The resize policy byte is forwarded untouched; this adapter does not limit it to any set of
   * values.
   */
  public byte getResizePolicy() {
    return delegate.getResizePolicy();
  }

  public void setResizePolicy(byte _b) {
    delegate.setResizePolicy(_b);
  }

  public boolean isTableResizeDrawableEnabled() {
    return delegate.isTableResizeDrawableEnabled();
  }

  public void setTableResizeDrawableEnabled(boolean _b) {
    delegate.setTableResizeDrawableEnabled(_b);
  }

  /**
   * Epsilon is passed as a plain double, and nothing here rejects negative or NaN values.
   */
  public double getEpsilon() {
    return delegate.getEpsilon();
  }

  public void setEpsilon(double _v) {
    delegate.setEpsilon(_v);
  }

  public void stopEditing() {
    delegate.stopEditing();
  }

  /**
   * Both mouse methods and getCursor unwrap to the same InputEvent type, so the delegate sees one
   * event class for checking, handling and choosing the cursor.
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
}
