package app.table;

import java.awt.Graphics2D;

/**
 * Paints a view graph into a graphics, in full or as a quick sketch.
 */
public interface OverlayPart {

    void paintLayers(Graphics2D g, Graph2 graph);

    /**
     * A separate pass from paintLayers.
     */
    void paintHighlights(Graphics2D g, Graph2 graph);
}
