package app.grid;

import app.geom.Margins;

import java.util.Collections;
import java.util.List;

/**
 * A column of a table node.
 */
final class ColumnEntry extends Feature implements AreaFeature {

   ColumnEntry(FeatureLayer layer, GridSection section, double width, double minWidth, Margins insets) {
      this(layer, width, minWidth, insets);
      // Set after the delegating constructor, which leaves parent null.
      this.parent = section;
   }

   ColumnEntry(FeatureLayer layer, double width, double minWidth, Margins insets) {
      super(layer, false, width, minWidth, insets);
   }

   /**
    * A copy of the column and its child columns for the given table.
    */
   ColumnEntry(FeatureLayer layer, ColumnEntry source) {
      super(layer, source);
      // Each child copy is attached to this copy, not to the source column; targets carry over, so
      // labels bound in the source still match.
      for (int i = 0; i < source.children.size(); i++) {
         ColumnEntry child = new ColumnEntry(layer, (ColumnEntry) source.children.get(i));
         children.add(child);
         attachTo(child, this);
      }
   }

   static void attachTo(ColumnEntry column, ColumnParent parent) {
      column.parent = parent;
   }

   public ColumnParent getParent() {
      return (ColumnParent) parent;
   }

   public AreaFeature addColumn() {
      return insertColumn(children.size());
   }

   /**
    * A new column of the table's default width, minimum width and insets.
    */
   public AreaFeature insertColumn(int index) {
      // defaultColumnOffset returns the table's default minimum column width.
      ColumnEntry column = new ColumnEntry(layer, layer.defaultColumnSize(), layer.defaultColumnOffset(),
         layer.defaultColumnMargins());
      children.add(index, column);
      attachTo(column, this);
      // Keeps the node as large as its rows and columns after every change of structure or size.
      layer.fitBounds();
      return column;
   }

   public AreaFeature getColumn(int index) {
      return (AreaFeature) children.get(index);
   }

   public int getColumnCount() {
      return children.size();
   }

   public List getColumns() {
      // A read-only view: changes go through insertColumn, and the view shows them.
      return Collections.unmodifiableList(children);
   }

   public double getWidth() {
      return getExtent();
   }

   public void setWidth(double width) {
      setExtent(width);
      layer.fitBounds();
   }

   public double getMinWidth() {
      return minSize;
   }

   public void setMinWidth(double minimumWidth) {
      minSize = minimumWidth;
      layer.fitBounds();
   }
}
