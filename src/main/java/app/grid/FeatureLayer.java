package app.grid;

import app.geom.Margins;
import app.table.AttributeHolder;
import app.table.Graph2;
import app.table.Label;
import app.table.ShapeNode;
import app.treemap.GraphNode;

import java.awt.geom.Rectangle2D;
import java.util.List;

/**
 * The table node: a group node realizer whose box is divided into rows and columns, which may be
 * nested. Rows lie one below the other, columns side by side; the insets of the table, the headers
 * of the rows (their left and right insets) and of the columns (their top and bottom insets) lie
 * between the border and the rows and columns. The node is always as large as its rows and
 * columns; a new size of the node goes to its last row and column.
 */
public class FeatureLayer extends AttributeHolder {

   /**
    * An obfuscator's flag, always false.
    */
   public static boolean useNewBpmnShapes;

   /**
    * An obfuscator's flag, always false.
    */
   static boolean bailOut;

   private GridSection table;

   /**
    * Whether a new size of the node goes to the last row and column; off while the table sets
    * the size itself.
    */
   private boolean suspended = true;

   private double rowSize = 80;

   private double rowMinimum = 10;

   private double columnSize = 100;

   private double columnMinimum = 10;

   private Margins rowMargins = defaultMargins();

   private Margins columnMargins = defaultMargins();

   /**
    * A table of one row and one column.
    */
   public FeatureLayer() {
      table = new GridSection(this, columnSize, rowSize, columnMinimum, rowMinimum,
         defaultColumnMargins(), defaultRowMargins());
      fitBounds();
   }

   /**
    * A copy of the source; a table source gives a copy of its rows and columns.
    */
   public FeatureLayer(ShapeNode source) {
      super(source);
      table = source instanceof FeatureLayer ? new GridSection(this, ((FeatureLayer) source).table)
         : new GridSection(this, columnSize, rowSize, columnMinimum, rowMinimum, defaultColumnMargins(),
            defaultRowMargins());
      fitBounds();
   }

   public ShapeNode createCopy(ShapeNode source) {
      return new FeatureLayer(source);
   }

   /**
    * The rows and columns of the table.
    */
   public SelectionTarget getSelectionTarget() {
      return table;
   }

   /**
    * The insets of the table.
    */
   public Margins getInsets() {
      return table.getStyle();
   }

   /**
    * The room left of the columns: the table's left inset and the row headers.
    */
   public double getOffsetX() {
      Spacing spacing = new Spacing();
      measureHorizontal(this, spacing);
      return spacing.left;
   }

   /**
    * The room above the rows: the table's top inset and the column headers.
    */
   public double getOffsetY() {
      Spacing spacing = new Spacing();
      measureVertical(this, spacing);
      return spacing.top;
   }

   double defaultRowSize() {
      return rowSize;
   }

   double defaultRowOffset() {
      return rowMinimum;
   }

   Margins defaultRowMargins() {
      return rowMargins;
   }

   double defaultColumnSize() {
      return columnSize;
   }

   double defaultColumnOffset() {
      return columnMinimum;
   }

   Margins defaultColumnMargins() {
      return columnMargins;
   }

   /**
    * The size, minimum size and insets that new rows and columns get.
    */
   public double getDefaultRowHeight() {
      return rowSize;
   }

   public void setDefaultRowHeight(double height) {
      rowSize = height;
   }

   public double getDefaultMinimumRowHeight() {
      return rowMinimum;
   }

   public void setDefaultMinimumRowHeight(double height) {
      rowMinimum = height;
   }

   public double getDefaultColumnWidth() {
      return columnSize;
   }

   public void setDefaultColumnWidth(double width) {
      columnSize = width;
   }

   public double getDefaultMinimumColumnWidth() {
      return columnMinimum;
   }

   public void setDefaultMinimumColumnWidth(double width) {
      columnMinimum = width;
   }

   public Margins getDefaultRowInsets() {
      return rowMargins;
   }

   public void setDefaultRowInsets(Margins insets) {
      rowMargins = insets;
   }

   public Margins getDefaultColumnInsets() {
      return columnMargins;
   }

   public void setDefaultColumnInsets(Margins insets) {
      columnMargins = insets;
   }

   /**
    * Whether a new size of the node goes to the last row and column.
    */
   public boolean isAutoResizeTable() {
      return suspended;
   }

   public void setAutoResizeTable(boolean autoResize) {
      suspended = autoResize;
   }

   /**
    * Binds the label to the row: it is placed along the row, inside or outside it, at the ratio.
    */
   public void attachLabel(Label label, LineFeature line, boolean inside, double ratio) {
      label.setModel(new ColumnStrategy(), ColumnStrategy.createAnchor(line, inside, ratio));
   }

   /**
    * Binds the label to the column: it is placed along the column, inside or outside it, at the
    * ratio.
    */
   public void attachLabel(Label label, AreaFeature column, boolean inside, double ratio) {
      label.setModel(new RowStrategy(), RowStrategy.createAnchor(column, inside, ratio));
   }

   /**
    * The last row and column take up the change of size, unless the table sets it itself.
    */
   public void setSize(double width, double height) {
      if (table != null && suspended) {
         stretch(table.getColumns(), width - getWidth());
         stretch(table.getRows(), height - getHeight());
         Spacing spacing = new Spacing();
         measureHorizontal(this, spacing);
         measureVertical(this, spacing);
         width = spacing.left + spacing.right + total(table.getColumns());
         height = spacing.top + spacing.bottom + total(table.getRows());
      }
      super.setSize(width, height);
   }

   private static void stretch(List features, double delta) {
      if (!features.isEmpty() && delta != 0) {
         Feature last = (Feature) features.get(features.size() - 1);
         last.setExtent(last.getExtent() + delta);
      }
   }

   private static double total(List features) {
      double sum = 0;
      for (int i = 0; i < features.size(); i++) {
         sum += ((Feature) features.get(i)).getExtent();
      }
      return sum;
   }

   /**
    * Makes the node as large as its rows and columns.
    */
   void fitBounds() {
      Spacing spacing = new Spacing();
      measureHorizontal(this, spacing);
      measureVertical(this, spacing);
      updateBounds(this, spacing.left + spacing.right + total(table.getColumns()),
         spacing.top + spacing.bottom + total(table.getRows()));
   }

   /**
    * The table node of a row or column.
    */
   static FeatureLayer gridOf(Object feature) {
      return ((Feature) feature).layer;
   }

   static Margins defaultMargins() {
      return new Margins(0, 0, 0, 0);
   }

   /**
    * Refuses a node that is not in the graph of the table node.
    */
   static void checkNode(FeatureLayer layer, GraphNode node) {
      if (layer.getNode() == null || node.getGraph() != layer.getNode().getGraph()) {
         throw new IllegalArgumentException("node is not in the graph of the table");
      }
   }

   /**
    * Whether the center of the node lies in the table node.
    */
   static boolean isInTable(FeatureLayer layer, GraphNode node) {
      Graph2 graph = (Graph2) node.getGraph();
      return node != layer.getNode()
         && layer.getFrame().contains(graph.getNodeCenterX(node), graph.getNodeCenterY(node));
   }

   static ShapeNode shapeOf(FeatureLayer layer, GraphNode node) {
      return ((Graph2) node.getGraph()).getNodeRealizer(node);
   }

   /**
    * The innermost row at the point, or null.
    */
   static LineFeature rowAt(FeatureLayer layer, double x, double y) {
      return (LineFeature) featureAt(GridSection.getRowsOf(layer.table), x, y);
   }

   /**
    * The innermost column at the point, or null.
    */
   static AreaFeature columnAt(FeatureLayer layer, double x, double y) {
      return (AreaFeature) featureAt(GridSection.getColumnsOf(layer.table), x, y);
   }

   private static Feature featureAt(List features, double x, double y) {
      for (int i = 0; i < features.size(); i++) {
         Feature feature = (Feature) features.get(i);
         if (feature.getBounds().contains(x, y)) {
            Feature inner = featureAt(feature.children, x, y);
            return inner != null ? inner : feature;
         }
      }
      return null;
   }

   static Rectangle2D boundsOf(FeatureLayer layer, Object feature) {
      return ((Feature) feature).getBounds();
   }

   static boolean isSuspended(FeatureLayer layer) {
      return layer.suspended;
   }

   static void setSuspended(FeatureLayer layer, boolean suspended) {
      layer.suspended = suspended;
   }

   /**
    * The room left and right of the columns.
    */
   static void measureHorizontal(FeatureLayer layer, Spacing spacing) {
      Margins insets = layer.getInsets();
      spacing.left = insets.left + headers(GridSection.getRowsOf(layer.table), true);
      spacing.right = insets.right + headers(GridSection.getRowsOf(layer.table), false);
   }

   /**
    * The room above and below the rows.
    */
   static void measureVertical(FeatureLayer layer, Spacing spacing) {
      Margins insets = layer.getInsets();
      spacing.top = insets.top + headers(GridSection.getColumnsOf(layer.table), true);
      spacing.bottom = insets.bottom + headers(GridSection.getColumnsOf(layer.table), false);
   }

   private static double headers(List features, boolean start) {
      double depth = 0;
      for (int i = 0; i < features.size(); i++) {
         depth = Math.max(depth, ((Feature) features.get(i)).headerDepth(start));
      }
      return depth;
   }

   /**
    * Gives the node the size without passing it on to rows and columns.
    */
   static void updateBounds(FeatureLayer layer, double width, double height) {
      boolean suspended = layer.suspended;
      layer.suspended = false;
      layer.setSize(width, height);
      layer.suspended = suspended;
      markChanged(layer);
   }

   /**
    * The height of the table as it is now.
    */
   static double rowsEnd(FeatureLayer layer) {
      return layer.getHeight();
   }

   /**
    * The width of the table as it is now.
    */
   static double columnsEnd(FeatureLayer layer) {
      return layer.getWidth();
   }

   /**
    * Places the labels anew after rows or columns moved, and repaints.
    */
   static void markChanged(FeatureLayer layer) {
      layer.updateLayout();
      layer.invalidate();
   }
}
