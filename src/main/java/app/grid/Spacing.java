package app.grid;

/**
 * The room between the border of a table node and its columns (left, right) and rows (top,
 * bottom): the table's insets and the headers of its rows and columns.
 */
final class Spacing {
   /**
    * Each side is a distance inward from the node's border.
    */
   double top;
   double left;
   double bottom;
   double right;
}
