package app.table;

import java.awt.font.FontRenderContext;

/**
 * Sizes a label from its text and tests points against it.
 */
interface TextLayoutHandler {

    /**
     * Sets the label's text size, measured with the given font render context.
     */
    void layoutText(ElementModel label, FontRenderContext frc);

    boolean containsPoint(ElementModel label, double x, double y);
}
