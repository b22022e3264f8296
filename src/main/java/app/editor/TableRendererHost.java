/*
 * Draws a small line-pattern preview chosen by style, either straight or reshaped through a
 * RenderSurface taken from the rendered value. The two render methods only blank the delegate
 * label, fix its preferred size at 30 by 20 and record the value's surface, so the surface in use
 * depends on the order of render and paint calls; computeLines derives the line set from the
 * component size and insets, and drawPath maps each line through the recorded surface.
 */
package app.editor;

import app.table.FontSpec;
import app.table.RenderSurface;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.PathIterator;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * Serves as both the list and the table renderer. Each render call records the cell's
 * RenderSurface, and the next paintLines call on this host draws with the last recorded value.
 */
public class TableRendererHost implements ListCellRenderer, TableCellRenderer {
    private final DefaultListCellRenderer defaultListRenderer;
    private final DefaultTableCellRenderer defaultTableRenderer;
    /**
     * Begins as a fresh RenderSurface, so painting before any render call still goes through the
     * transform path.
     */
    private RenderSurface surface;

    private byte style;

    /**
     * STYLE_DEFAULT matches none of the three named branches in computeLines, so it, like any
     * value other than 1, 2 or 4, gets the five-line default pattern.
     */
    public static final byte STYLE_DEFAULT = 0x3;
    public static final byte STYLE_SIMPLE  = 0x1;
    public static final byte STYLE_DUAL    = 0x2;
    public static final byte STYLE_TRIPLE  = 0x4;

    public TableRendererHost() {
        this(STYLE_DEFAULT);
    }
    public TableRendererHost(byte style) {
        this.style = style;
        this.surface = new RenderSurface();
        this.defaultListRenderer = new PaintingListRenderer(this);
        this.defaultTableRenderer = new PaintingCellRenderer(this);
    }
    public byte getStyle() {
        return style;
    }
    public void setStyle(byte style) {
        this.style = style;
    }
    
    public Component getListCellRendererComponent(JList l, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        JLabel c = (JLabel)defaultListRenderer.getListCellRendererComponent(l, value, index, isSelected, cellHasFocus);
        c.setPreferredSize(new Dimension(30, 20));
        // Clears the label text so only the painted lines show in the cell.
        c.setText("");
        // remember, and mark to show it
        if (value instanceof RenderSurface) {
            this.surface = (RenderSurface) value;
            if (!OptionItem.loopGuard) {
                return c;
            }
        }
        // A value that is not a RenderSurface clears the recorded decoration, so paintLines falls
        // back to drawing the lines untransformed.
        this.surface = null;
        return c;
    }
    public Component getTableCellRendererComponent(JTable l, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        JLabel c = (JLabel)defaultTableRenderer.getTableCellRendererComponent(l, value, isSelected, hasFocus, row, column);
        c.setPreferredSize(new Dimension(30, 20));
        c.setText("");
        // remember, and mark to show it
        if (value instanceof RenderSurface) {
            this.surface = (RenderSurface) value;
            if (!OptionItem.loopGuard) {
                return c;
            }
        }
        this.surface = null;
        return c;
    }
    void paintLines(JComponent cmp, Graphics g) {
        Graphics2D g2 = (Graphics2D)g;
        Dimension size = cmp.getSize();
        // Colour, stroke and antialiasing hint are saved here and restored in the finally block,
        // so the caller's Graphics is left as it was even if drawing throws.
        Color oldColor = g2.getColor();
        Stroke oldStroke = g2.getStroke();
        Object oldAliasing = g2.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
        try {
            g2.setColor(cmp.getForeground());
            g2.setStroke(FontSpec.DEFAULT_STROKE);
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            Insets insets = cmp.getInsets();
            if (insets == null) {
                insets = new Insets(0, 0, 0, 0);
            }
            Line2D.Double[] lines = computeLines(insets, size);
            GeneralPath gp = new GeneralPath();
            if (surface != null) {
                // The surface is clipped to the whole component and cleared before each paint.
                surface.setClip(0, 0, size.getWidth(), size.getHeight());
                surface.clear();
                // With a bridge size of zero the lines go straight to drawPath; otherwise every
                // line is first added to the surface, so all of them are registered before the
                // first one is drawn through it.
                if (surface.getBridgeSize() == 0) {
                    for (int i = 0; i < lines.length; ++i) {
                        drawPath(lines[i], gp, g2);
                    }
                }
                // register the lines before drawing them
                else {
                    for (int i = 0; i < lines.length; ++i) {
                        Line2D.Double line = lines[i];
                        surface.add(new GeneralPath(line));
                    }
                    for (int i = 0; i < lines.length; ++i) {
                        drawPath(lines[i], gp, g2);
                    }
                }
            } else {
                for (int i = 0; i < lines.length; ++i) {
                    g2.draw(lines[i]);
                }
            }
        } finally {
            g2.setColor(oldColor);
            g2.setStroke(oldStroke);
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, oldAliasing);
        }
    }
    private Line2D.Double[] computeLines(Insets insets, Dimension size) {
        // posy is the vertical middle of the inner area: a 100 by 20 component with zero insets
        // gives posy = 10.
        int posy = insets.top + (int)((size.getHeight() - insets.top - insets.bottom)/2.0);
        
        // STYLE: simple
        if (style == STYLE_SIMPLE) {
            // The horizontal line runs from 5 pixels inside the left inset to 5 pixels inside the
            // right, so at width 100 it spans x = 5 to 95; the second line slants from x = 52 at
            // the top to 48 at the bottom.
            Line2D.Double c1 = new Line2D.Double(insets.left +5, posy, (int)(size.getWidth()-5.0-insets.right), posy);
            Line2D.Double c2 = new Line2D.Double(c1.x1 * 0.5 + c1.x2 * 0.5 + 2, insets.top+1, c1.x1 * 0.5 + c1.x2 * 0.5 - 2, size.getHeight()-insets.bottom-1.0);
            return new Line2D.Double[] {c2, c1};
        }
        // STYLE: dual
        if (style == STYLE_DUAL) {
            Line2D.Double c1 = new Line2D.Double(insets.left +5, posy, (int)(size.getWidth()-5.0-insets.right), posy);
            // Verticals at two thirds and one third along the horizontal: for 5..95 they sit at x
            // = 65.3 and 34.7.
            Line2D.Double c2 = new Line2D.Double(c1.x1 * 0.33 + c1.x2 * 0.67, insets.top+1, c1.x1 * 0.33 + c1.x2 * 0.67, size.getHeight()-insets.bottom-1.0);
            Line2D.Double c3 = new Line2D.Double(c1.x1 * 0.67 + c1.x2 * 0.33, insets.top+1, c1.x1 * 0.67 + c1.x2 * 0.33, size.getHeight()-insets.bottom-1.0);
            return new Line2D.Double[] {c2, c1, c3};
        }
        // STYLE: triple
        if (style == STYLE_TRIPLE) {
            Line2D.Double c1 = new Line2D.Double(insets.left +5, posy, (int)(size.getWidth()-5.0-insets.right), posy);
            // Two parallel slanted lines, each the simple style's slant shifted 3 pixels left or
            // right.
            Line2D.Double c2 = new Line2D.Double(c1.x1 * 0.5 + c1.x2 * 0.5 + 2 -3, insets.top+1, c1.x1 * 0.5 + c1.x2 * 0.5 - 2 - 3, size.getHeight()-insets.bottom-1.0);
            Line2D.Double c3 = new Line2D.Double(c1.x1 * 0.5 + c1.x2 * 0.5 + 2 +3, insets.top+1, c1.x1 * 0.5 + c1.x2 * 0.5 - 2 + 3, size.getHeight()-insets.bottom-1.0);
            return new Line2D.Double[] {c2, c3, c1};
        }

        Line2D.Double c1 = new Line2D.Double(insets.left +5, posy, (int)(size.getWidth()-5.0-insets.right), posy);
        // The default slant starts a quarter along the horizontal and leans 4 pixels left: for
        // 5..95 it runs from x = 27.5 to 23.5, and c3, c4 and c5 copy it 20, 25 and 40 pixels to
        // the right.
        Line2D.Double c2 = new Line2D.Double(c1.x1 * 0.75 + c1.x2 * 0.25, insets.top+1, c1.x1 * 0.75 + c1.x2 * 0.25 - 4.0, size.getHeight()-insets.bottom-1.0);
        Line2D.Double c3 = new Line2D.Double(c2.x1 +20.0, c2.y1, c2.x2 +20.0, c2.y2);
        Line2D.Double c4 = new Line2D.Double(c2.x1 +25.0, c2.y1, c2.x2 +25.0, c2.y2);
        Line2D.Double c5 = new Line2D.Double(c2.x1 +40.0, c2.y1, c2.x2 +40.0, c2.y2);

        return new Line2D.Double[] {c2, c3, c4, c1, c5};
    }
    /**
     * The shape is flattened with flatness 1.0 and then mapped by surface.transform. The
     * path object is reset and reused for each line. This is only called after surface has
     * been checked for null.
     */
    private void drawPath(Shape shape, GeneralPath corpus, Graphics2D drawOn) {
        // Without the reset below, each append would add to the earlier lines and draw them again.
        PathIterator _pi = surface.transform(shape.getPathIterator(null, 1.0));
        corpus.reset();
        corpus.append(_pi, false);
        drawOn.draw(corpus);
    }
}
