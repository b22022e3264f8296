package com.intellij.openapi.graph.impl.view;

import app.table.InputEditor;
import app.table.InputEvent;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.view.Mouse2DEvent;
import com.intellij.openapi.graph.view.MouseInputEditor;

import javax.swing.event.ChangeListener;

/**
 * Adapter exposing an InputEditor delegate as a MouseInputEditor; editing state is held in the
 * delegate, not in this wrapper.
 */
public class MouseInputEditorImpl extends GraphBase implements MouseInputEditor
{
	private final InputEditor delegate;

	public MouseInputEditorImpl(final InputEditor delegee){
    super(delegee);
    this.delegate = delegee;
  }


	public boolean isInterestedInEvents() {
    return delegate.isInterestedInEvents();
  }

	/**
	 * Events are unwrapped to InputEvent, so a Mouse2DEvent not made through
	 * GraphBase.wrap may not reach the delegate as expected.
	 */
	public boolean startsEditing(Mouse2DEvent me) {
    return delegate.acceptsEvent((InputEvent) GraphBase.unwrap(me, InputEvent.class));
  }

	public boolean isEditing() {
    return delegate.isEditing();
  }

	public void startEditing() {
    delegate.startEditing();
  }

	public void mouse2DEventHappened(Mouse2DEvent mw) {
    delegate.applySelection((InputEvent) GraphBase.unwrap(mw, InputEvent.class));
  }

	public void stopEditing() {
    delegate.stopEditing();
  }

	/**
	 * Listeners are passed through unwrapped, so removal has to use the same listener instance
	 * that was added.
	 */
	public void addChangeListener(ChangeListener l) {
    delegate.addChangeListener(l);
  }

	public void removeChangeListener(ChangeListener l) {
    delegate.removeChangeListener(l);
  }
}
