package com.intellij.openapi.graph.impl.view;

import static org.junit.Assert.*;

import app.anim.Animation;
import app.anim.AnimationPlayer;
import app.table.ColorSettings;
import app.table.Graph2;
import app.table.GraphView;
import app.table.ShapeNode;
import app.treemap.GraphNode;

import com.intellij.openapi.graph.anim.AnimationObject;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.view.NodeRealizer;
import com.intellij.openapi.graph.view.ViewAnimationFactory;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import org.junit.Test;

public class ViewAnimationFactoryAdapterTest {

    /**
     * The animation is run through the factory's configured player.
     */
    private static void play(ViewAnimationFactory factory, AnimationObject animation) {
        ((AnimationPlayer) GraphBase.unwrap(factory.createConfiguredPlayer(), AnimationPlayer.class))
            .animate((Animation) GraphBase.unwrap(animation, Animation.class));
    }

    @Test
    public void fadeMorphAndZoomEndInTheirFinalState() {
        Graph2 graph = new Graph2();
        GraphNode a = graph.createNodeAt(0, 0);
        GraphView view = new GraphView(graph);
        ViewAnimationFactory factory = (ViewAnimationFactory) GraphBase.wrap(new ColorSettings(view), ViewAnimationFactory.class);
        NodeRealizer realizer = (NodeRealizer) GraphBase.wrap(graph.getNodeRealizer(a), NodeRealizer.class);

        // half way through a fade out, a copy of the node is painted and the node itself is hidden
        Animation fade = (Animation) GraphBase.unwrap(factory.fadeOut(realizer, null, 0), Animation.class);
        fade.prepare();
        fade.apply(0.5);
        assertFalse(graph.getNodeRealizer(a).isVisible());
        BufferedImage image = new BufferedImage(100, 100, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        // This paints the view in the middle of the fade, while only the copy should be drawn. No
        // pixels are checked.
        view.paintTo(g);
        g.dispose();
        fade.finish();
        // Once the fade out is finished, the node stays hidden until faded in again.
        assertFalse(graph.getNodeRealizer(a).isVisible());
        play(factory, factory.fadeIn(realizer, 0));
        assertTrue(graph.getNodeRealizer(a).isVisible());

        ShapeNode target = graph.getNodeRealizer(a).createCopy();
        target.setFrame(100, 50, 60, 40);
        target.setFillColor(Color.red);
        play(factory, factory.morph(realizer, (NodeRealizer) GraphBase.wrap(target, NodeRealizer.class), null, 0));
        // The morph ends with the target's frame and fill colour.
        assertEquals(target.getFrame(), graph.getNodeRealizer(a).getFrame());
        assertEquals(Color.red, graph.getNodeRealizer(a).getFillColor());

        play(factory, factory.zoom(2, null, 0));
        assertEquals(2, view.getZoom(), 1e-9);
    }
}
