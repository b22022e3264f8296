/*
 * Adapts a KeyCache to TableSelectionEditor. Each call forwards to the single final delegate.
 * Coordinates, the byte selection policy and the boolean flags go through untouched. Events are
 * converted with GraphBase's unwrap before forwarding. Selection changes reach the delegate as
 * SelectionEvent, while mouse input is first checked with acceptsEvent and then applied with
 * applySelection.
 */
package com.intellij.openapi.graph.impl.view.tabular;

import app.grid.KeyCache;
import app.table.InputEvent;
import app.table.SelectionEvent;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.view.Graph2DSelectionEvent;
import com.intellij.openapi.graph.view.Mouse2DEvent;
import com.intellij.openapi.graph.view.tabular.TableSelectionEditor;

public class TableSelectionEditorImpl extends GraphBase implements TableSelectionEditor {
  /**
   * Set once in the constructor to the same object handed to GraphBase, so this typed field and
   * the base class never disagree.
   */
  private final KeyCache delegate;

  public TableSelectionEditorImpl(KeyCache delegee) {
    super(delegee);
    this.delegate = delegee;
  }

  /**
   * No bounds are checked on the coordinates; the delegate alone decides whether a position can
   * begin a selection.
   */
  public boolean isValidStartPosition(double _v, double _v1) {
    return delegate.isValidStartPosition(_v, _v1);
  }

  /**
   * The event is unwrapped to SelectionEvent before forwarding, so the delegate gets its own event type rather
   * than the API wrapper.
   */
  public void onGraph2DSelectionEvent(Graph2DSelectionEvent _graph2DSelectionEvent) {
    delegate.onGraph2DSelectionEvent((SelectionEvent) unwrap(_graph2DSelectionEvent, SelectionEvent.class));
  }

  /**
   * The policy byte is passed through without a range check, so which values are valid is defined
   * by the delegate.
   */
  public byte getSelectionPolicy() {
    return delegate.getSelectionPolicy();
  }

  public void setSelectionPolicy(byte _b) {
    delegate.setSelectionPolicy(_b);
  }

  public boolean isUnselectOnTableBorderEnabled() {
    return delegate.isUnselectOnTableBorderEnabled();
  }

  public void setUnselectOnTableBorderEnabled(boolean _b) {
    delegate.setUnselectOnTableBorderEnabled(_b);
  }

  /**
   * The flag pairs below keep no copy in this adapter; each getter and setter reads or writes the
   * delegate directly, so this class holds no state beyond that reference.
   */
  public boolean isMixedSelectionEnabled() {
    return delegate.isMixedSelectionEnabled();
  }

  public void setMixedSelectionEnabled(boolean _b) {
    delegate.setMixedSelectionEnabled(_b);
  }

  public boolean isCyclicSelectionEnabled() {
    return delegate.isCyclicSelectionEnabled();
  }

  public void setCyclicSelectionEnabled(boolean _b) {
    delegate.setCyclicSelectionEnabled(_b);
  }

  public boolean isExtendedSelectionHitEnabled() {
    return delegate.isExtendedSelectionHitEnabled();
  }

  public void setExtendedSelectionHitEnabled(boolean _b) {
    delegate.setExtendedSelectionHitEnabled(_b);
  }

  /**
   * startsEditing and mouse2DEventHappened both unwrap the same Mouse2DEvent to InputEvent, so the check
   * and the handling see one event type.
   */
  public boolean startsEditing(Mouse2DEvent _mouse2DEvent) {
    return delegate.acceptsEvent((InputEvent) unwrap(_mouse2DEvent, InputEvent.class));
  }

  public void mouse2DEventHappened(Mouse2DEvent _mouse2DEvent) {
    delegate.applySelection((InputEvent) unwrap(_mouse2DEvent, InputEvent.class));
  }
}
