package app.editor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * A small square filled with a colour and outlined; without a colour it is only outlined and
 * crossed.
 */
class ColorIcon implements Icon {

    private Color color;

    ColorIcon(Color color) {
        this.color = color;
    }

    Color getColor() {
        return color;
    }

    void setColor(Color color) {
        this.color = color;
    }

    public int getIconWidth() {
        return 16;
    }

    public int getIconHeight() {
        return 12;
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
        // The caller's colour is restored at the end, so painting leaves the Graphics as it found
        // it.
        Color old = g.getColor();
        if (color != null) {
            g.setColor(color);
            // drawRect with 15 x 11 covers 16 x 12 pixels, the icon's size. The fill leaves the
            // right and bottom edge to the outline.
            g.fillRect(x, y, 15, 11);
        }
        g.setColor(UIColors.getIconColor());
        g.drawRect(x, y, 15, 11);
        if (color == null) {
            // The cross runs from bottom left to top right.
            g.drawLine(x, y + 11, x + 15, y);
        }
        g.setColor(old);
    }
}
