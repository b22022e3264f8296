package app.editor;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;

import org.junit.Test;

import app.table.AbstractShapeNode;
import app.table.PolylinePath;
import app.table.RenderSurface;

public class RealizerRenderersTest {

    /**
     * Paints the cell onto white, at icon size or at 30 by 20 for a label without icon, so every
     * pixel left unpainted reads as white.
     */
    private static BufferedImage paint(JLabel cell) {
        BufferedImage image = new BufferedImage(cell.getIcon() == null ? 30 : cell.getIcon().getIconWidth(),
            cell.getIcon() == null ? 20 : cell.getIcon().getIconHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.white);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        if (cell.getIcon() != null) {
            cell.getIcon().paintIcon(cell, g, 0, 0);
        } else {
            cell.setSize(30, 20);
            cell.paint(g);
        }
        g.dispose();
        return image;
    }

    /**
     * Each channel may differ by less than 60, which tolerates blending from antialiasing and
     * scaling.
     */
    private static boolean near(int rgb, Color c) {
        Color p = new Color(rgb);
        return Math.abs(p.getRed() - c.getRed()) < 60 && Math.abs(p.getGreen() - c.getGreen()) < 60
            && Math.abs(p.getBlue() - c.getBlue()) < 60;
    }

    /**
     * Only the blue channel is read, which is enough for black lines on white. For example, white
     * 0xffffff gives 255 and is not dark.
     */
    private static boolean dark(int rgb) {
        return (rgb & 0xff) < 128;
    }

    @Test
    public void realizerRendererDrawsNodesAndEdgesIntoIcons() {
        // Icons are 40 by 40 pixels.
        RealizerCellRenderer renderer = new RealizerCellRenderer(40, 40);
        JTable table = new JTable();
        // a node larger than the icon is scaled down into it
        AbstractShapeNode node = new AbstractShapeNode(AbstractShapeNode.RECT);
        // The 200 by 100 node is larger than the icon. It is twice as wide as high, so the centre
        // is filled while a row near the top, y=6, stays background.
        node.setFrame(100, 100, 200, 100);
        node.setFillColor(Color.blue);
        JLabel cell = (JLabel) renderer.getTableCellRendererComponent(table, node, false, false, 0, 0);
        // The renderer shows only an icon and sets no text.
        assertNull(cell.getText());
        BufferedImage image = paint(cell);
        assertTrue(near(image.getRGB(20, 20), Color.blue));
        assertTrue(near(image.getRGB(20, 6), Color.white));

        // the edge runs from the left through its two bends to the right; the bends are marked green
        PolylinePath edge = new PolylinePath();
        edge.setLineColor(Color.red);
        cell = (JLabel) renderer.getListCellRendererComponent(new JList(), edge, 0, false, false);
        image = paint(cell);
        assertTrue(near(image.getRGB(10, 32), Color.red));
        assertTrue(near(image.getRGB(20, 20), Color.red));
        assertTrue(near(image.getRGB(20, 34), Color.green));
        assertTrue(near(image.getRGB(5, 20), Color.white));

        // A value that is neither a node nor an edge is refused.
        try {
            renderer.getTableCellRendererComponent(table, "text", false, false, 0, 0);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void crossingSampleHopsOverOnlyWithBridges() {
        TableRendererHost host = new TableRendererHost(TableRendererHost.STYLE_SIMPLE);
        JList list = new JList();
        // A black foreground draws dark lines on the white background, which the blue-channel
        // check in dark relies on.
        list.setForeground(Color.black);
        RenderSurface bridges = new RenderSurface();
        BufferedImage image = paint((JLabel) host.getListCellRendererComponent(list, bridges, 0, false, false));
        // the horizontal line hops over the slanted one: a gap on the line, dark above the crossing
        assertTrue(dark(image.getRGB(12, 8)));
        assertFalse(dark(image.getRGB(13, 10)));
        assertTrue(dark(image.getRGB(8, 10)));
        RenderSurface none = new RenderSurface();
        // A bridge size of 0 turns the hop off, so the line runs through the crossing and nothing
        // is drawn above it.
        none.setBridgeSize(0);
        image = paint((JLabel) host.getListCellRendererComponent(list, none, 0, false, false));
        assertFalse(dark(image.getRGB(12, 8)));
        assertTrue(dark(image.getRGB(13, 10)));
    }
}
