package app.table;

import java.awt.Color;

/**
 * The colours of a port configuration.
 */
public interface PortColorSettings {

    Color getFillColor();

    void setFillColor(Color color);

    Color getLineColor();

    void setLineColor(Color color);

    /**
     * A second fill colour, read and set apart from the first.
     */
    Color getFillColor2();

    void setFillColor2(Color color);
}
