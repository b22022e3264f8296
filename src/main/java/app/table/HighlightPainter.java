package app.table;

import java.awt.Graphics2D;

/**
 * The painter through which a renderer sketches its elements.
 */
final class HighlightPainter implements LayerPainter {

    private final OverlayRenderer renderer;

    HighlightPainter(OverlayRenderer renderer, PainterAccess access) {
        this.renderer = renderer;
    }

    /**
     * Hands the layer and edge unchanged to the renderer's node highlight.
     */
    public void paintLayer(Graphics2D g, int layer, Label2 edge) {
        renderer.paintNodeHighlight(g, layer, edge);
    }

    /**
     * Hands the layer and node unchanged to the renderer's element highlight.
     */
    public void paintItem(Graphics2D g, int layer, ShapeNode node) {
        renderer.paintElementHighlight(g, layer, node);
    }
}
