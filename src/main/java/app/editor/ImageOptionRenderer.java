/*
 * Renders image values in lists and tables as thumbnails, with this object serving as the Icon
 * that the default renderers show. Each render call resolves the value to an icon from an
 * IconSource or an Icon, stores it with a scaled size in shared fields, and sets this object as
 * the renderer's icon. paintIcon then draws the stored icon through a scaling transform. Because
 * that state is shared, the icon drawn is the one from the most recent render call.
 */
package app.editor;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.net.URL;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

public class ImageOptionRenderer implements Icon, ListCellRenderer, TableCellRenderer {

   private Icon icon;
   private int scaledWidth;
   private int scaledHeight;
   /**
    * Ratio of the icon's longer side to the matching cell side; only the list render path sets it.
    */
   double scaleFactor;
   private DefaultListCellRenderer listRenderer;
   private DefaultTableCellRenderer tableRenderer;
   private String noImageText;
   int cellWidth;
   int cellHeight;
   
   public ImageOptionRenderer(Resources resources, int width, int height) {
      
      super();

      listRenderer = new DefaultListCellRenderer();
      tableRenderer = new DefaultTableCellRenderer();
      
      // These 48 defaults are overwritten by width and height below, so the list path scales to
      // the constructor's size.
      cellWidth = 48;
      cellHeight = 48;
      
      // Text shown in table cells that have no image, taken from the given resources or, when none
      // are given, from the default parameter set.
      noImageText = (resources != null)
         ? resources.getString("IMAGE_OPTION_ITEM.NO_IMAGE")
         : ParameterSet.getDefault().getString("IMAGE_OPTION_ITEM.NO_IMAGE");
      
      cellWidth = width;
      cellHeight = height;
      
   }
   
   public Component getListCellRendererComponent(
      JList list, 
      Object value, 
      int index, 
      boolean isSelected, 
      boolean cellHasFocus
   ){
      
      // Sets up colors, border and selection for this cell with empty text; the icon and text are
      // then set below.
      listRenderer.getListCellRendererComponent(list, "", index, isSelected, cellHasFocus);
      
      if (value == null) {
         listRenderer.setIcon(null);
         listRenderer.setText(" ");
         icon = null;
         return listRenderer;
      }
      
        icon = null;
      // A value of any other type leaves icon null and renders as an empty cell, while a URL is
      // rejected outright.
      if (value instanceof IconSource) 
        icon = ((IconSource) value).getIcon();
      else if (value instanceof Icon) 
        icon = (Icon) value;
      else if (value instanceof URL)
         throw new IllegalArgumentException("value cannot be of type URL");
      
      if (icon != null) {
         scaledWidth = icon.getIconWidth();
         scaledHeight = icon.getIconHeight();
         // Fits the longer side to the cell. For example, a 96x48 icon in a 48x48 cell gives
         // scaleFactor 2 and a size of 48x24. Square icons take the height branch.
         if (scaledWidth > scaledHeight) {
            scaleFactor = scaledWidth / (double) cellWidth;
            scaledWidth = cellWidth;
            scaledHeight = (int) ((double) scaledHeight / scaleFactor);
         } else {
            scaleFactor = scaledHeight / (double) cellHeight;
            scaledWidth = (int) ((double) scaledWidth / scaleFactor);
            scaledHeight = cellHeight;
         }
         // The renderer paints this object, which reports the scaled size, rather than the raw
         // icon.
         listRenderer.setIcon(this);
      } else {
         listRenderer.setIcon(null);
         listRenderer.setText("");
      }

      return listRenderer;

   } 

   public void paintIcon(Component c, Graphics g, int x, int y) {
      
      if (icon != null) {
         
         Graphics2D g2 = (Graphics2D) g;
         
         AffineTransform transform = g2.getTransform();
         
         double iconHeight = (double) icon.getIconHeight();
         double iconWidth = (double) icon.getIconWidth();
         // Scaling is uniform and uses the width ratio; for example, a 96-wide icon scaled to 48
         // gives 0.5.
         double factor = scaledWidth / iconWidth;
         
         // shrink further when the component is shorter than the scaled icon
         if (c.getHeight() < scaledHeight)
            factor *= (double) c.getHeight() / (double) scaledHeight;
        
         g2.translate(x, y);
         g2.scale(factor, factor);
         
         // Shifts drawing down by half the height lost to the extra shrink, measured in the
         // already-scaled space. For example, scaledHeight 48 with factor 0.25 shifts by 18 units.
         if (c.getHeight() < scaledHeight)
            g2.translate(0, scaledHeight * 0.5f * (1 - factor));

         icon.paintIcon(c, g2, 0, 0);
         
         // Restores the caller's transform so the rest of the renderer is not painted scaled.
         g2.setTransform(transform);
         
      }
         

   }
   
   public int getIconWidth() {
      return scaledWidth;
   }
   
   public int getIconHeight() {
      return scaledHeight;
   }
      
   public Component getTableCellRendererComponent (
      JTable table, 
      Object value, 
      boolean isSelected, 
      boolean hasFocus, 
      int row, 
      int column
   ){
      
      if (value == null) {
         
         tableRenderer.setIcon(null);

         // A null table value shows the no-image text with no tooltip.
         JComponent outValue = (JComponent) tableRenderer.getTableCellRendererComponent(
            table, noImageText, isSelected, hasFocus, row, column
         );
         
         outValue.setToolTipText(null);
         
         return outValue;
         
      } else {
         
         icon = null;
         String description = value.toString();
         
         if (value instanceof IconSource) {
            IconSource iconSource = (IconSource) value;
            // An empty IconSource is shown exactly like a null value.
            if (iconSource.isEmpty()) {
               tableRenderer.setIcon(null);
               final JComponent outValue = (JComponent) tableRenderer.getTableCellRendererComponent(
                  table, noImageText, isSelected, hasFocus, row, column
               );
               outValue.setToolTipText(null);
               return outValue;
            } else {
               icon = iconSource.getIcon();
               URL url = iconSource.getUrl();
               // The tooltip becomes the image's URL, or none when it has no URL; for other values
               // it stays the value's toString.
               description = (url != null) ? url.toString() : null;
            }
         } else if (value instanceof Icon) 
           icon = (Icon) value;
         else if (value instanceof URL)
            throw new IllegalArgumentException("value cannot be of type URL");
         
         JComponent outValue = (JComponent) tableRenderer.getTableCellRendererComponent(
            table, "", isSelected, hasFocus, row,  column
         );
         
         if (icon != null) {
            scaledWidth = icon.getIconWidth();
            scaledHeight = icon.getIconHeight();
            if (scaledWidth > scaledHeight) {
               // Unlike the list path, table cells always fit the icon into a fixed 48x48 box,
               // whatever size the constructor was given.
               double factor = scaledWidth / (double) 48;
               scaledWidth = 48;
               scaledHeight = (int) ((double) scaledHeight / factor);
            } else {
               double factor = scaledHeight / (double) 48;
               scaledWidth = (int) ((double) scaledWidth / factor);
               scaledHeight = 48;
            }
            tableRenderer.setIcon(this);
            // Clears the text so only the thumbnail shows.
            tableRenderer.setText("");
         } else {
            tableRenderer.setIcon(null);
         }
         
         outValue.setToolTipText(description);
         
         return outValue;
         
      }

   }

}
