/*
 * Presents an InputEvent as a Mouse2DEvent by reading coordinates, timing, buttons and modifiers
 * straight from the held event on each call.
 */
package com.intellij.openapi.graph.impl.view;

import app.table.InputEvent;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.view.Mouse2DEvent;

public class Mouse2DEventImpl extends Mouse2DEvent
{
	private final InputEvent delegate;

	public Mouse2DEventImpl(final InputEvent delegee){
    // The superclass source is taken from the delegate at construction, so it is fixed even if the
    // delegate is not.
    super(delegee.getSource());
    this.delegate = delegee;
  }


	public double getX() {
    return delegate.getX();
  }

	public double getY() {
    return delegate.getY();
  }

	public int getId() {
    // The event id is the delegate's getType value, passed on unchanged.
    return delegate.getType();
  }

	public long getWhen() {
    return delegate.getWhen();
  }

	public int getModifiers() {
    return delegate.getModifiers();
  }

	public int getButton() {
    return delegate.getButton();
  }

	public int getClickCount() {
    return delegate.getClickCount();
  }

	public boolean isPopupTrigger() {
    return delegate.isPopupTrigger();
  }

	public Object getDispatcher() {
    // The delegate's view is wrapped with Object as the target type, so callers receive a
    // GraphBase wrapper rather than the raw view.
    return GraphBase.wrap(delegate.getView(), Object.class);
  }

	/**
	 * The event this one shows, for GraphBase.unwrap.
	 */
	public InputEvent getDelegate() {
    return delegate;
  }

	@Override
	public String toString() {
    return delegate.toString();
  }
}
