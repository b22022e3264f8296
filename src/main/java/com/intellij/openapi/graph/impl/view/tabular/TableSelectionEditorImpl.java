package com.intellij.openapi.graph.impl.view.tabular;

import app.grid.s;
import app.table.eS;
import app.table.k_;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.view.Graph2DSelectionEvent;
import com.intellij.openapi.graph.view.Mouse2DEvent;
import com.intellij.openapi.graph.view.tabular.TableSelectionEditor;

/**
 * Adapter for TableSelectionEditor. The selection policy and the enabled flags live only in the
 * delegate, since this class keeps no other field.
 */
public class TableSelectionEditorImpl extends GraphBase implements TableSelectionEditor {
  private final s delegate;

  public TableSelectionEditorImpl(s delegee) {
    super(delegee);
    this.delegate = delegee;
  }

  public boolean isValidStartPosition(double _v, double _v1) {
    return delegate.a(_v, _v1);
  }

  /**
   * The event is unwrapped to eS before forwarding, so the delegate gets its own event type rather
   * than the API wrapper.
   */
  public void onGraph2DSelectionEvent(Graph2DSelectionEvent _graph2DSelectionEvent) {
    delegate.onGraph2DSelectionEvent((eS) unwrap(_graph2DSelectionEvent, eS.class));
  }

  public byte getSelectionPolicy() {
    return delegate.e_3();
  }

  public void setSelectionPolicy(byte _b) {
    delegate.a(_b);
  }

  public boolean isUnselectOnTableBorderEnabled() {
    return delegate.d_3();
  }

  public void setUnselectOnTableBorderEnabled(boolean _b) {
    delegate.e(_b);
  }

  public boolean isMixedSelectionEnabled() {
    return delegate.h();
  }

  public void setMixedSelectionEnabled(boolean _b) {
    delegate.b(_b);
  }

  public boolean isCyclicSelectionEnabled() {
    return delegate.f();
  }

  public void setCyclicSelectionEnabled(boolean _b) {
    delegate.c(_b);
  }

  public boolean isExtendedSelectionHitEnabled() {
    return delegate.i();
  }

  public void setExtendedSelectionHitEnabled(boolean _b) {
    delegate.d(_b);
  }

  /**
   * startsEditing and mouse2DEventHappened both unwrap the same Mouse2DEvent to k_, so the check
   * and the handling see one event type.
   */
  public boolean startsEditing(Mouse2DEvent _mouse2DEvent) {
    return delegate.b((k_) unwrap(_mouse2DEvent, k_.class));
  }

  public void mouse2DEventHappened(Mouse2DEvent _mouse2DEvent) {
    delegate.a((k_) unwrap(_mouse2DEvent, k_.class));
  }
}
