/*
 * Renders images in Swing lists and tables by acting as the Icon of the stock list or table
 * renderer it returns. Each render call resolves the value to an Image, from an ImageValue, an
 * Image or a URL read with ImageIO, and stores it together with a scaled size in the instance
 * fields. paintIcon later draws from those fields. The fields are shared by every cell, so each
 * paint shows whatever the most recent render call prepared. Lists scale to the given maximum
 * size; tables always scale to 48 pixels.
 */
package app.editor;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

public class ImageRenderer implements Icon, ListCellRenderer, TableCellRenderer {
    /**
     * List-only size limits; the table path ignores them.
     */
    int maxWidth;
    int maxHeight;

    /**
     * Set by each render call and read by paintIcon; null means nothing is drawn.
     */
    private Image image;
    private int iconWidth;
    private int iconHeight;
    private DefaultListCellRenderer listRenderer = new DefaultListCellRenderer();
    private DefaultTableCellRenderer tableRenderer = new DefaultTableCellRenderer();
    private Resources messages;
    private String noImageText;


    public ImageRenderer(Resources messages, final int maxWidth, final int maxHeight) {
        this.messages = messages;
        // Without its own resources, the no-image label comes from the default parameter set.
        this.noImageText = (messages == null) ?
                ParameterSet.getDefault().getString("IMAGE_OPTION_ITEM.NO_IMAGE") :
                messages.getString("IMAGE_OPTION_ITEM.NO_IMAGE");
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }

    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        // The value itself is not passed on, so the stock renderer only takes on colours and focus
        // state from this call.
        listRenderer.getListCellRendererComponent(list, "", index, isSelected, cellHasFocus);
        if (value == null) {
            listRenderer.setIcon(null);
            listRenderer.setText(" ");
            image = null;
            return listRenderer;
        }
        image = null;
        if (value instanceof ImageValue) {
            image = ((ImageValue) value).getImage();
        } else if (value instanceof Image) {
            image = (Image) value;
        } else if (value instanceof URL) {
            try {
                image = ImageIO.read((URL) value);
            } catch (IOException ex) {
                image = null;
            }
        }
        if (image != null) {
            iconWidth = image.getWidth(listRenderer);
            iconHeight = image.getHeight(listRenderer);
            // The longer side is scaled to its limit and the other keeps the aspect ratio, smaller
            // images included. With a 200x100 image and maxWidth 50, the ratio is 4, giving 50x25.
            // A 20x10 image is enlarged to 50x25 in the same way.
            if (iconWidth > iconHeight) {
                double ratio = iconWidth / (double) maxWidth;
                iconWidth = maxWidth;
                iconHeight = (int) (iconHeight / ratio);
            } else {
                double ratio = iconHeight / (double) maxHeight;
                iconWidth = (int) (iconWidth / ratio);
                iconHeight = maxHeight;
            }
            listRenderer.setIcon(this);
        } else {
            listRenderer.setIcon(null);
            listRenderer.setText("");
        }
        return listRenderer;
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
        if (image != null) {
            // If the component is shorter than the icon, the image shrinks to fit and is moved
            // down by half the height it lost. For a height of 20 and an icon height of 40, the
            // ratio is 0.5 and the image is drawn 20 high at y+10.
            if (c.getHeight() < iconHeight) {
                float ratio = c.getHeight() / (float) iconHeight;
                g.drawImage(this.image, x, (int) (y + iconHeight * 0.5f * (1 - ratio)), (int) (iconWidth * ratio), (int) (iconHeight * ratio), c);
            } else {
                g.drawImage(this.image, x, y, iconWidth, iconHeight, c);
            }
        }
    }

    public int getIconWidth() {
        return iconWidth;
    }

    public int getIconHeight() {
        return iconHeight;
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                                                   int row, int column) {
        // Null and empty ImageValue cells show the no-image text, and no tooltip.
        if (value == null) {
            tableRenderer.setIcon(null);
            final JComponent comp =
                    (JComponent) tableRenderer.getTableCellRendererComponent(
                            table, noImageText, isSelected, hasFocus, row, column);
            comp.setToolTipText(null);
            return comp;
        }
        // For unrecognised types, image stays null, so the cell is blank and its tooltip is the
        // value's string.
        image = null;
        String tooltip = value.toString();
        if (value instanceof ImageValue) {
            final ImageValue imageHolder = (ImageValue) value;
            if (imageHolder.isEmpty()) {
                tableRenderer.setIcon(null);
                final JComponent comp =
                        (JComponent) tableRenderer.getTableCellRendererComponent(
                                table, noImageText, isSelected, hasFocus, row, column);
                comp.setToolTipText(null);
                return comp;
            }
            image = imageHolder.getImage();
            final URL location = imageHolder.getUrl();
            // An ImageValue shows its URL as the tooltip, or none when it has no URL.
            tooltip = (location == null) ? null : location.toString();
        } else if (value instanceof Image) {
            image = (Image) value;
        } else if (value instanceof URL) {
            try {
                image = ImageIO.read((URL) value);
            } catch (IOException ex) {
                image = null;
            }
        }
        final JComponent comp = (JComponent) tableRenderer.getTableCellRendererComponent(
                table, "", isSelected, hasFocus, row, column);
        if (image != null) {
            iconWidth = image.getWidth(listRenderer);
            iconHeight = image.getHeight(listRenderer);
            if (iconWidth > iconHeight) {
                double ratio = iconWidth / (double) 48;
                iconWidth = 48;
                iconHeight = (int) (iconHeight / ratio);
            } else {
                double ratio = iconHeight / (double) 48;
                iconWidth = (int) (iconWidth / ratio);
                iconHeight = 48;
            }
            tableRenderer.setIcon(this);
            tableRenderer.setText("");
        } else {
            tableRenderer.setIcon(null);
        }
        comp.setToolTipText(tooltip);
        return comp;
    }
}
