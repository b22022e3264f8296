/*
 * Forwards bounds queries and painting to a CoordDrawable delegate. Rectangle and Graphics2D are
 * AWT types, so both pass through without wrapping.
 */
package com.intellij.openapi.graph.impl.view;

import app.table.CoordDrawable;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.view.ViewCoordDrawableAdapter;

import java.awt.Graphics2D;
import java.awt.Rectangle;

public class ViewCoordDrawableAdapterImpl extends GraphBase implements ViewCoordDrawableAdapter {
    private final CoordDrawable drawableAdapter;

    public ViewCoordDrawableAdapterImpl( final CoordDrawable delegate ) {
        super(delegate);
        this.drawableAdapter = delegate;
    }

    /**
     * The delegate's Rectangle is returned directly and is not copied here.
     */
    public Rectangle getBounds() {
        return this.drawableAdapter.getBounds();
    }

    public void paint( final Graphics2D g2D ) {
        this.drawableAdapter.paint(g2D);
    }
}
