package app.table;

import java.awt.Graphics2D;

/**
 * The part of a label configuration that paints a label's content (icon and text) into its box,
 * given at the origin with the box's size.
 */
interface NodeLabelType {

    /**
     * Paints within 0,0 to width,height; placing the box is the caller's part.
     */
    void paintContent(ElementModel label, Graphics2D g, double width, double height);
}
