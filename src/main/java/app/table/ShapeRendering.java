package app.table;

import java.awt.Graphics2D;

/**
 * Paints a label: as it is, moved, scaled and turned, or only the outline of its box.
 */
public interface ShapeRendering {

    void paint(ElementModel shape, Graphics2D g);

    void paintTransformed(ElementModel shape, Graphics2D g, double dx, double dy, double scale, double rotation);

    void paintOutline(ElementModel shape, Graphics2D g, double scalex, double scaley, double rotation, double skewangle);
}
