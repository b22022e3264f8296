package app.editor;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;

import javax.swing.Icon;

class ScaledIcon implements Icon {

    Icon icon;

    private double scale;

    ScaledIcon(Icon icon, double scale) {
        this.icon = icon;
        this.scale = scale;
    }

    /**
     * Scaling happens about the point (x, y), so x and y are not scaled. The saved transform is
     * restored after painting.
     */
    public void paintIcon(Component c, Graphics g, int x, int y) {
        Graphics2D g2d = (Graphics2D) g;

        AffineTransform oldTransform = g2d.getTransform();
        g2d.translate(x, y);
        g2d.scale(scale,scale);
        icon.paintIcon(c, g, 0, 0);

        g2d.setTransform(oldTransform);
    }

    public int getIconWidth() {
        return (int) (icon.getIconWidth()*scale);
    }

    public int getIconHeight() {
        return (int) (icon.getIconHeight()*scale);
    }
}
