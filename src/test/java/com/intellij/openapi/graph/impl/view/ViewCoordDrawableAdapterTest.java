package com.intellij.openapi.graph.impl.view;

import static org.junit.Assert.*;

import app.table.CoordDrawable;
import app.table.Graph2;
import app.table.GraphView;
import app.table.Paintable;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.view.ViewCoordDrawableAdapter;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import org.junit.Test;

public class ViewCoordDrawableAdapterTest {

    @Test
    public void aDrawableInViewCoordinatesStaysPutOnTheScreenWhateverTheZoom() {
        GraphView view = new GraphView(new Graph2());
        view.setZoom(2);
        view.setViewPoint(100, 100);
        Paintable corner = new Paintable() {
            public void paint(Graphics2D g) {
                g.setColor(Color.red);
                g.fillRect(0, 0, 10, 10);
            }

            public Rectangle getBounds() {
                return new Rectangle(0, 0, 10, 10);
            }
        };
        ViewCoordDrawableAdapter adapter = (ViewCoordDrawableAdapter) GraphBase.wrap(new CoordDrawable(view, corner), ViewCoordDrawableAdapter.class);
        // At zoom 2 with the view point at 100,100, the 10 by 10 view rectangle spans world x and
        // y from 100 to 105.
        assertTrue(adapter.getBounds().contains(new Rectangle(100, 100, 5, 5)));

        BufferedImage image = new BufferedImage(40, 40, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        // Mimic the view's world-to-screen transform; the adapter has to cancel it, so the square
        // still fills pixels 0 to 9 and pixel 11 stays transparent.
        g.scale(2, 2);
        g.translate(-100, -100);
        adapter.paint(g);
        g.dispose();
        assertEquals(Color.red.getRGB(), image.getRGB(9, 9));
        assertEquals(0, image.getRGB(11, 11));
    }
}
