package app.grid;

import app.geom.Margins;

import java.awt.geom.Rectangle2D;

/**
 * A column of a table node; a column may hold columns of its own. The top and bottom insets of a
 * column make room for its header above the rows; the left and right ones lie around its child
 * columns.
 */
public interface AreaFeature extends ColumnParent {
   ColumnParent getParent();

   /**
    * Takes the feature, with its children, out of its parent.
    */
   void apply();

   /**
    * The position among the columns of the parent.
    */
   int getIndex();

   /**
    * Whether the column holds no columns.
    */
   boolean isLeaf();

   /**
    * A new rectangle of the column's bounds, in graph coordinates.
    */
   Rectangle2D getBounds();

   /**
    * Never less than the minimum width; with child columns, it is their widths plus the left and
    * right insets.
    */
   double getWidth();

   double getMinWidth();

   /**
    * Sets the width; a column with child columns passes the change on to its last child column.
    */
   void setWidth(double width);

   /**
    * A minimum above the current width widens the column without changing its stored width.
    */
   void setMinWidth(double minimumWidth);

   Margins getInsets();

   void setInsets(Margins insets);

   boolean isSelected();

   void setSelected(boolean selected);
}
