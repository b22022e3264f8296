package app.table;

import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;

import app.geom.Transform;

/**
 * The extent of a label: its bounds, its box in graph coordinates and relative to its owner, and
 * its size measured for a render context.
 */
public interface ShapeBounds {

    /**
     * Fills the given rectangle rather than returning a new one.
     */
    void paintBounds(ElementModel shape, Rectangle2D rect);

    Transform getOutline(ElementModel shape);

    Transform getShape(ElementModel shape);

    void updateContext(ElementModel shape, FontRenderContext frc);
}
