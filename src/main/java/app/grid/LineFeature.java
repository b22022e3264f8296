package app.grid;

import app.geom.Margins;

import java.awt.geom.Rectangle2D;

/**
 * A row of a table node; a row may hold rows of its own. The left and right insets of a row make
 * room for its header beside the columns; the top and bottom ones lie around its child rows.
 */
public interface LineFeature extends RowParent {
   /**
    * Another row, or the holder the top-level rows hang from.
    */
   RowParent getParent();

   /**
    * Takes the feature, with its children, out of its parent.
    */
   void apply();

   /**
    * The position among the rows of the parent.
    */
   int getIndex();

   /**
    * Whether the row holds no rows.
    */
   boolean isLeaf();

   /**
    * A new rectangle of the row's bounds, in graph coordinates.
    */
   Rectangle2D getBounds();

   /**
    * In RowEntry this is the row's extent along the vertical direction.
    */
   double getHeight();

   double getMinimumSize();

   /**
    * Sets the height; a row with child rows passes the change on to its last child row.
    */
   void setHeight(double height);

   /**
    * In RowEntry, this and setHeight refit the table's bounds.
    */
   void setMinimumSize(double minimumHeight);

   Margins getInsets();

   void setInsets(Margins insets);

   boolean isSelected();

   void setSelected(boolean selected);
}
