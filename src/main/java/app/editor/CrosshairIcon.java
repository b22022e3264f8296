/*
 * Paints an 18-by-18 icon in the shared icon colour: a 10-pixel square outline with a small plus
 * sign centred at offset 9,9.
 */
package app.editor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

final class CrosshairIcon implements Icon {

    public int getIconHeight() {
        return 18;
    }
    public int getIconWidth() {
        return 18;
    }
    public void paintIcon(Component c, Graphics g, int x, int y) {
        Color oldColor = g.getColor();
        g.setColor(UIColors.getIconColor());
        g.drawRect(x + 4, y + 4, 10, 10);
        g.drawLine(x + 7, y + 9, x + 11, y + 9);
        g.drawLine(x + 9, y + 7, x + 9, y + 11);
        // Restores the caller's colour so the Graphics object is left as it was given.
        g.setColor(oldColor);
    }

}
