package com.intellij.openapi.graph.impl.view;

import app.table.ViewComponent;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.view.Graph2D;
import com.intellij.openapi.graph.view.View;

import java.awt.Component;
import java.awt.Frame;

/**
 * Adapter over ViewComponent. The no-argument updateView maps to updateView, and the four-argument
 * form maps to updateViewRegion.
 */
public class ViewImpl extends GraphBase implements View {
    private final ViewComponent view;

    public ViewImpl( final ViewComponent delegate ) {
        super(delegate);
        this.view = delegate;
    }

    public Graph2D getGraph2D() {
        return (Graph2D) wrap(this.view.getGraph(), Graph2D.class);
    }

    public void updateView() {
        this.view.updateView();
    }

    /**
     * x, y, w and h reach updateViewRegion in the same order.
     */
    public void updateView( final double x, final double y, final double w, final double h ) {
        this.view.updateViewRegion(x, y, w, h);
    }

    /**
     * Frame and component are AWT objects and are returned directly, without wrapping.
     */
    public Frame getFrame() {
        return this.view.getFrame();
    }

    @Override
    public Component getComponent() {
        return this.view.getComponent();
    }
}
