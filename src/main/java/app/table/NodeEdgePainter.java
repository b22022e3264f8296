package app.table;

import java.awt.Graphics2D;

/**
 * Paints single realizers of a view graph, with the crossing surface in use.
 */
interface NodeEdgePainter {

    /**
     * The surface in use while single realizers are painted.
     */
    RenderSurface getSurface();

    void paintNode(Graphics2D gfx, Label2 node);

    void paintEdge(Graphics2D gfx, ShapeNode edge);
}
