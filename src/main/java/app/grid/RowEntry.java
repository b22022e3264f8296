package app.grid;

import app.geom.Margins;

import java.util.Collections;
import java.util.List;

/**
 * A row of a table node.
 */
final class RowEntry extends Feature implements LineFeature {

   RowEntry(FeatureLayer layer, GridSection section, double height, double minHeight, Margins insets) {
      this(layer, height, minHeight, insets);
      // The section becomes the parent of this top-level row.
      this.parent = section;
   }

   RowEntry(FeatureLayer layer, double height, double minHeight, Margins insets) {
      super(layer, true, height, minHeight, insets);
   }

   /**
    * A copy of the row and its child rows for the given table.
    */
   RowEntry(FeatureLayer layer, RowEntry source) {
      super(layer, source);
      // This is a deep copy. Each child is copied for the new table and re-parented to the copy,
      // not the source row.
      for (int i = 0; i < source.children.size(); i++) {
         RowEntry child = new RowEntry(layer, (RowEntry) source.children.get(i));
         children.add(child);
         attachTo(child, this);
      }
   }

   /**
    * Sets only the back link. The caller adds the row to the children list.
    */
   static void attachTo(RowEntry row, RowParent parent) {
      row.parent = parent;
   }

   public RowParent getParent() {
      return (RowParent) parent;
   }

   public LineFeature appendRow() {
      return insertRow(children.size());
   }

   /**
    * A new row of the table's default size, height and insets.
    */
   public LineFeature insertRow(int index) {
      // The index must be within 0..size, else List.add throws IndexOutOfBoundsException.
      RowEntry row = new RowEntry(layer, layer.defaultRowSize(), layer.defaultRowOffset(), layer.defaultRowMargins());
      children.add(index, row);
      attachTo(row, this);
      // The table's bounds are refit after each structural or size change of a row.
      layer.fitBounds();
      return row;
   }

   public LineFeature getRow(int index) {
      return (LineFeature) children.get(index);
   }

   public int getRowCount() {
      return children.size();
   }

   public List getRows() {
      // A read-only view, so rows are added through insertRow, which sets the parent and refits
      // the bounds.
      return Collections.unmodifiableList(children);
   }

   public double getHeight() {
      return getExtent();
   }

   public void setHeight(double height) {
      setExtent(height);
      layer.fitBounds();
   }

   public double getMinimumSize() {
      return minSize;
   }

   public void setMinimumSize(double minimumHeight) {
      minSize = minimumHeight;
      layer.fitBounds();
   }
}
