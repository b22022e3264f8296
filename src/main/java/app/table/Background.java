package app.table;

import java.awt.Graphics2D;

/**
 * Paints the background of a view, in view coordinates, before the graph is painted over it.
 */
public interface Background {

    /**
     * The arguments give the area to cover.
     */
    void paint(Graphics2D g, int x, int y, int width, int height);
}
