/*
 * Forwards view-control operations to a Controller delegate and converts types at each boundary.
 * The container is a ComponentHost on the delegate side, a view is a ViewComponent, and the mode
 * list comes back as a YCursor. Property listeners are java.beans types shared by both sides, so
 * they pass through unconverted.
 */
package com.intellij.openapi.graph.impl.view;

import app.table.AbstractMode;
import app.table.Controller;
import app.table.ComponentHost;
import app.table.ViewComponent;

import com.intellij.openapi.graph.base.YCursor;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.view.View;
import com.intellij.openapi.graph.view.ViewContainer;
import com.intellij.openapi.graph.view.ViewControl;
import com.intellij.openapi.graph.view.ViewMode;

import java.beans.PropertyChangeListener;

/**
 * Adapter over the Controller delegate. Modes are AbstractMode objects on the delegate side, so
 * every ViewMode argument is unwrapped and getCurrentMode wraps back.
 */
public class ViewControlImpl extends GraphBase implements ViewControl {
    private final Controller viewControl;

    public ViewControlImpl( final Controller delegate ) {
        super(delegate);
        this.viewControl = delegate;
    }

    public ViewContainer getViewContainer() {
        return (ViewContainer) wrap(this.viewControl.getViewContainer(), ViewContainer.class);
    }

    /**
     * setViewContainer unwraps to ComponentHost, and getViewContainer wraps whatever the delegate
     * holds; dropViewContainer has no argument to convert.
     */
    public void setViewContainer( final ViewContainer newContainer ) {
        this.viewControl.setViewContainer((ComponentHost) GraphBase.unwrap(newContainer, ComponentHost.class));
    }

    public void dropViewContainer() {
        this.viewControl.dropViewContainer();
    }

    public void popMode() {
        this.viewControl.popMode();
    }

    public void pushMode( final ViewMode newMode ) {
        this.viewControl.pushMode((AbstractMode) GraphBase.unwrap(newMode, AbstractMode.class));
    }

    public void setMode( final ViewMode newMode ) {
        this.viewControl.setMode((AbstractMode) GraphBase.unwrap(newMode, AbstractMode.class));
    }

    public ViewMode getCurrentMode() {
        return (ViewMode) wrap(this.viewControl.getCurrentMode(), ViewMode.class);
    }

    /**
     * add and remove map to the delegate's addMode and removeMode, which are separate calls from
     * pushMode and setMode.
     */
    public void add( final ViewMode mode ) {
        this.viewControl.addMode((AbstractMode) GraphBase.unwrap(mode, AbstractMode.class));
    }

    public void remove( final ViewMode mode ) {
        this.viewControl.removeMode((AbstractMode) GraphBase.unwrap(mode, AbstractMode.class));
    }

    public YCursor getModes() {
        return (YCursor) wrap(this.viewControl.getModes(), YCursor.class);
    }

    /**
     * The old view is unwrapped to ViewComponent before the delegate is told of the change.
     */
    public void currentViewChanged( final View oldView ) {
        this.viewControl.currentViewChanged((ViewComponent) GraphBase.unwrap(oldView, ViewComponent.class));
    }

    public void addPropertyChangeListener( final PropertyChangeListener w ) {
        this.viewControl.addPropertyChangeListener(w);
    }

    public void removePropertyChangeListener( final PropertyChangeListener w ) {
        this.viewControl.removePropertyChangeListener(w);
    }
}
