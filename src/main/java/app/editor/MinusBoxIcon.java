/*
 * Single shared 18 by 18 icon that draws a minus box in the UI icon colour.
 */
package app.editor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * MinusBoxIcon
 * <p><em>Draws a box with a minus sign.</em></p>
 */
final class MinusBoxIcon implements Icon {

    static final MinusBoxIcon INSTANCE = new MinusBoxIcon();

    /**
     * default constructor, creates a new <code>MinusBoxIcon</code>
     */
    private MinusBoxIcon() {
    }

    public int getIconHeight() {
        return 18;
    }

    public int getIconWidth() {
        return 18;
    }

    public void paintIcon(Component cmp, Graphics g, int x, int y) {
        Color oldC = g.getColor();
        g.setColor(UIColors.getIconColor());
        // A 10-pixel square inset 4 pixels, crossed by a horizontal stroke on its middle row y+9
        // from x+7 to x+11; the caller's colour is restored afterwards.
        g.drawRect(x+4, y+4, 10, 10);
        g.drawLine(x+7, y+9, x+11, y+9);
        g.setColor(oldC);
    }
}
