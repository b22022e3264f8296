package com.intellij.openapi.graph.impl.view.tabular;

import app.grid.K;
import app.grid.t;
import app.table.k_;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.view.Mouse2DEvent;
import com.intellij.openapi.graph.view.tabular.TableSizeEditor;
import com.intellij.openapi.graph.view.tabular.TableSupport;

import java.awt.Cursor;

/**
 * Adapter for TableSizeEditor. The resize policy, epsilon and drawable flag are held by the
 * delegate, not in this class.
 */
public class TableSizeEditorImpl extends GraphBase implements TableSizeEditor {
  private final t delegate;

  public TableSizeEditorImpl(t delegee) {
    super(delegee);
    this.delegate = delegee;
  }

  /**
   * The TableSupport getter and setter convert to and from K, matching the delegate's own type.
   */
  public TableSupport getTableSupport() {
    return (TableSupport) wrap(delegate.h(), TableSupport.class);
  }

  public void setTableSupport(TableSupport _tableSupport) {
    delegate.a((K) unwrap(_tableSupport, K.class));
  }

  public boolean isValidStartPosition(double _v, double _v1) {
    return delegate.a(_v, _v1);
  }

  public byte getResizePolicy() {
    return delegate.i();
  }

  public void setResizePolicy(byte _b) {
    delegate.a(_b);
  }

  public boolean isTableResizeDrawableEnabled() {
    return delegate.d_3();
  }

  public void setTableResizeDrawableEnabled(boolean _b) {
    delegate.b(_b);
  }

  public double getEpsilon() {
    return delegate.j();
  }

  /**
   * Epsilon is passed through unchanged, with no range check here.
   */
  public void setEpsilon(double _v) {
    delegate.a(_v);
  }

  public void stopEditing() {
    delegate.d();
  }

  public boolean startsEditing(Mouse2DEvent _mouse2DEvent) {
    return delegate.b((k_) unwrap(_mouse2DEvent, k_.class));
  }

  public void mouse2DEventHappened(Mouse2DEvent _mouse2DEvent) {
    delegate.a((k_) unwrap(_mouse2DEvent, k_.class));
  }

  public Cursor getCursor(Mouse2DEvent _mouse2DEvent) {
    return delegate.a_4((k_) unwrap(_mouse2DEvent, k_.class));
  }
}
