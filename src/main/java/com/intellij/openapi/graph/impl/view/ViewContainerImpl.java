/*
 * Exposes a ComponentHost delegate as a ViewContainer, mapping API names onto differently named
 * delegate methods: getCurrentView reads getView, getViewControl reads getController, and
 * addViewChangeListener calls setListener. Results are wrapped as View and ViewControl.
 */
package com.intellij.openapi.graph.impl.view;

import app.table.ComponentHost;
import app.table.ViewListener2;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.view.View;
import com.intellij.openapi.graph.view.ViewChangeListener;
import com.intellij.openapi.graph.view.ViewContainer;
import com.intellij.openapi.graph.view.ViewControl;

public class ViewContainerImpl extends GraphBase implements ViewContainer {
    private final ComponentHost viewContainer;

    public ViewContainerImpl( final ComponentHost delegate ) {
        super(delegate);
        this.viewContainer = delegate;
    }

    public View getCurrentView() {
        return (View) wrap(this.viewContainer.getView(), View.class);
    }

    /**
     * The listener is unwrapped to ViewListener2 and given to setListener, so whether a second
     * call adds or replaces a listener depends on the delegate.
     */
    public void addViewChangeListener( final ViewChangeListener l ) {
        this.viewContainer.setListener((ViewListener2) GraphBase.unwrap(l, ViewListener2.class));
    }

    public ViewControl getViewControl() {
        return (ViewControl) wrap(this.viewContainer.getController(), ViewControl.class);
    }
}
