package com.intellij.openapi.graph.impl.view.tabular;

import app.grid.K;
import app.grid.r;
import app.table.k_;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.view.Mouse2DEvent;
import com.intellij.openapi.graph.view.tabular.TableOrderEditor;
import com.intellij.openapi.graph.view.tabular.TableSupport;

import java.awt.Cursor;

/**
 * Adapter for TableOrderEditor. Every method forwards to the delegate, converting API arguments
 * with unwrap and results with wrap.
 */
public class TableOrderEditorImpl extends GraphBase implements TableOrderEditor {
  private final r delegate;

  /**
   * The same delegee goes to GraphBase and is also kept here typed as r, so each call reaches it
   * without a cast.
   */
  public TableOrderEditorImpl(r delegee) {
    super(delegee);
    this.delegate = delegee;
  }

  /**
   * The TableSupport getter and setter convert to and from K, the type the delegate holds.
   */
  public TableSupport getTableSupport() {
    return (TableSupport) wrap(delegate.f(), TableSupport.class);
  }

  public void setTableSupport(TableSupport _tableSupport) {
    delegate.a((K) unwrap(_tableSupport, K.class));
  }

  public boolean isValidStartPosition(double _v, double _v1) {
    return delegate.a(_v, _v1);
  }

  public void stopEditing() {
    delegate.d();
  }

  public int getMaxRowLevel() {
    return delegate.g();
  }

  /**
   * Row and column level limits are passed unchanged; no range check is made here.
   */
  public void setMaxRowLevel(int _i) {
    delegate.a(_i);
  }

  public int getMaxColumnLevel() {
    return delegate.e_3();
  }

  public void setMaxColumnLevel(int _i) {
    delegate.b(_i);
  }

  public byte getMovePolicy() {
    return delegate.h();
  }

  public void setMovePolicy(byte _b) {
    delegate.a(_b);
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

  public boolean isExtendedMovementHitEnabled() {
    return delegate.d_3();
  }

  public void setExtendedMovementHitEnabled(boolean _b) {
    delegate.b(_b);
  }
}
