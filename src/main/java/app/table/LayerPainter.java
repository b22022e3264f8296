package app.table;

import java.awt.Graphics2D;

/**
 * Paints one edge or node realizer of a renderer's layer, at its nesting depth.
 */
interface LayerPainter {

    /**
     * One call per realizer: the edge here, the node in paintItem, each at its depth.
     */
    void paintLayer(Graphics2D g, int depth, Label2 edge);

    void paintItem(Graphics2D g, int depth, ShapeNode node);
}
