/*
 * Renders list and table cells as icon-only labels for ShapeNode and Label2 values. Each call lets
 * Swing's default renderer set colours and borders, then clears the text and builds a fresh icon
 * at the current width and height. Subclasses can override the protected icon and tooltip methods.
 */
package app.editor;

import app.table.Label2;
import app.table.ShapeNode;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

public class RealizerCellRenderer implements ListCellRenderer, TableCellRenderer {
   private final DefaultListCellRenderer listRenderer;
   private final DefaultTableCellRenderer tableRenderer;
   private int width;
   private int height;

   public RealizerCellRenderer() {
      this(50, 50);
   }

   /**
    * The first argument is the width; the no-argument constructor uses 50 by 50.
    */
   public RealizerCellRenderer(int size, int height) {
      this.listRenderer = new DefaultListCellRenderer();
      this.tableRenderer = new DefaultTableCellRenderer();
      this.height = height;
      this.width = size;
   }

   public int getWidth() {
      return this.width;
   }

   /**
    * Icons are created on every render call, so a new width or height applies the next time a cell
    * is painted.
    */
   public void setWidth(int width) {
      this.width = width;
   }

   public int getHeight() {
      return this.height;
   }

   public void setHeight(int height) {
      this.height = height;
   }

   public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean hasFocus) {
      // DefaultListCellRenderer is itself a JLabel and returns itself, so this cast holds and one
      // label is reused for every cell.
      JLabel label = (JLabel)this.listRenderer.getListCellRendererComponent(list, value, index, isSelected, hasFocus);
      // The default renderer put value.toString() in the text; it is cleared so only the icon
      // shows.
      label.setText((String)null);
      if(value instanceof ShapeNode) {
         label.setIcon(this.createNodeIcon((ShapeNode)value, this.width, this.height));
         label.setToolTipText(this.getNodeTooltip((ShapeNode)value));
      } else if(value instanceof Label2) {
         label.setIcon(this.createEdgeIcon((Label2)value, this.width, this.height));
         label.setToolTipText(this.getEdgeTooltip((Label2)value));
      } else {
         // Any value that is neither a ShapeNode nor a Label2 is rejected.
         throw new IllegalArgumentException("Can only handle NodeRealizers and EdgeRealizers! " + value.toString());
      }

      return label;
   }

   public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
      JLabel label = (JLabel)this.tableRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
      label.setText((String)null);
      // Table cells get an explicit preferred size; in the list, the cell size follows from the
      // icon.
      label.setPreferredSize(new Dimension(this.width, this.height));
      if(value instanceof ShapeNode) {
         label.setIcon(this.createNodeIcon((ShapeNode)value, this.width, this.height));
         label.setToolTipText(this.getNodeTooltip((ShapeNode)value));
      } else if(value instanceof Label2) {
         label.setIcon(this.createEdgeIcon((Label2)value, this.width, this.height));
         label.setToolTipText(this.getEdgeTooltip((Label2)value));
      } else {
         throw new IllegalArgumentException("Can only handle NodeRealizers and EdgeRealizers! " + value.toString());
      }

      return label;
   }

   /**
    * Nodes are drawn as a FittedGraphIcon scaled to the given size.
    */
   protected Icon createNodeIcon(ShapeNode node, int width, int height) {
      return new FittedGraphIcon(node, width, height);
   }

   /**
    * Edges are drawn as a NodeDiagramIcon of the given size.
    */
   protected Icon createEdgeIcon(Label2 edge, int width, int height) {
      return new NodeDiagramIcon(edge, width, height);
   }

   /**
    * Returning null gives the cell no tooltip; subclasses may return text.
    */
   protected String getNodeTooltip(ShapeNode shape) {
      return null;
   }

   protected String getEdgeTooltip(Label2 edge) {
      return null;
   }
}
