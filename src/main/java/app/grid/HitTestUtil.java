package app.grid;

import app.table.Graph2;
import app.table.GraphView;
import app.table.HitInfo2;
import app.table.Label;
import app.table.NodeGroup;
import app.table.ShapeNode;
import app.treemap.Cursor2;
import app.treemap.GraphNode;

import java.awt.geom.Rectangle2D;
import java.util.Collection;
import java.util.Iterator;

/**
 * The table support: it finds table nodes under the mouse, and inserts and sizes rows and columns
 * so that the nodes in a table keep their place in it: the nodes below a new or grown row, or
 * right of a new or grown column, move along.
 */
public class HitTestUtil {

   public static HitInfo2 hitTest(GraphView view, double x, double y) {
      return hitTest(view, x, y, false);
   }

   /**
    * The node labels, ports and nodes at the point, in the view's graph.
    */
   public static HitInfo2 hitTest(GraphView view, double x, double y, boolean firstHitOnly) {
      return new HitInfo2(view.getGraph(), x, y, firstHitOnly, HitInfo2.NODE_LABEL, HitInfo2.NODE_PORT, HitInfo2.NODE);
   }

   /**
    * The realizer of the node; for a group of realizers, the one that answers for the group.
    */
   public static ShapeNode findNodeOf(Graph2 graph, GraphNode node) {
      ShapeNode realizer = graph.getNodeRealizer(node);
      if (realizer instanceof NodeGroup && ((NodeGroup) realizer).getRealizer() != null) {
         return ((NodeGroup) realizer).getRealizer();
      }
      return realizer;
   }

   /**
    * The row holder of the table that stands where the given one stands in its own table: the
    * table itself, or the row with the same identity.
    */
   static RowParent mapParent(RowParent parent, FeatureLayer table) {
      return parent instanceof Feature ? (RowParent) find(table.getSelectionTarget().getRows(), ((Feature) parent).target)
         : table.getSelectionTarget();
   }

   /**
    * The column holder of the table that stands where the given one stands in its own table.
    */
   static ColumnParent resolveItem(ColumnParent parent, FeatureLayer table) {
      return parent instanceof Feature ? (ColumnParent) find(table.getSelectionTarget().getColumns(), ((Feature) parent).target)
         : table.getSelectionTarget();
   }

   private static Feature find(Collection features, Object target) {
      for (Iterator it = features.iterator(); it.hasNext(); ) {
         Feature feature = (Feature) it.next();
         Feature found = feature.target == target ? feature : find(feature.children, target);
         if (found != null) {
            return found;
         }
      }
      return null;
   }

   /**
    * The first label of the table that is bound to the row.
    */
   static Label findLabel(LineFeature line, FeatureLayer table) {
      LineFeature row = (LineFeature) find(table.getSelectionTarget().getRows(), ((Feature) line).target);
      return row == null ? null : first(ColumnStrategy.collectColumnEntries(row));
   }

   /**
    * The first label of the table that is bound to the column.
    */
   static Label findLabel(AreaFeature area, FeatureLayer table) {
      AreaFeature column = (AreaFeature) find(table.getSelectionTarget().getColumns(), ((Feature) area).target);
      return column == null ? null : first(RowStrategy.collectRowEntries(column));
   }

   private static Label first(Collection labels) {
      return labels.isEmpty() ? null : (Label) labels.iterator().next();
   }

   /**
    * Inserts a row; the nodes below it move down by its height.
    */
   public LineFeature insertRow(RowParent parent, int index) {
      Rectangle2D frame = tableOf(parent).getFrame();
      LineFeature row = parent.insertRow(index);
      Rectangle2D bounds = row.getBounds();
      moveContents(((Feature) row).layer, frame, true, bounds.getY(), bounds.getHeight());
      return row;
   }

   /**
    * Sets the height of the row; unless fixed, the nodes below the row move by the change.
    */
   public void setSize(LineFeature row, double height, boolean fixed) {
      Rectangle2D before = row.getBounds();
      Rectangle2D frame = ((Feature) row).layer.getFrame();
      row.setHeight(height);
      if (!fixed) {
         moveContents(((Feature) row).layer, frame, true, before.getMaxY(), row.getHeight() - before.getHeight());
      }
   }

   /**
    * Inserts a column; the nodes right of it move right by its width.
    */
   public AreaFeature createChild(ColumnParent parent, int index) {
      Rectangle2D frame = tableOf(parent).getFrame();
      AreaFeature column = parent.insertColumn(index);
      Rectangle2D bounds = column.getBounds();
      moveContents(((Feature) column).layer, frame, false, bounds.getX(), bounds.getWidth());
      return column;
   }

   /**
    * Sets the width of the column; unless fixed, the nodes right of the column move by the change.
    */
   public void placeItem(AreaFeature column, double width, boolean fixed) {
      Rectangle2D before = column.getBounds();
      Rectangle2D frame = ((Feature) column).layer.getFrame();
      column.setWidth(width);
      if (!fixed) {
         moveContents(((Feature) column).layer, frame, false, before.getMaxX(), column.getWidth() - before.getWidth());
      }
   }

   private static FeatureLayer tableOf(Object parent) {
      return parent instanceof Feature ? ((Feature) parent).layer : ((SelectionTarget) parent).getFeatureLayer();
   }

   /**
    * Moves the nodes of the table's graph whose centers lay in the table's frame before the
    * change, past the position, by the distance, down or right.
    */
   private static void moveContents(FeatureLayer table, Rectangle2D frame, boolean down, double from, double distance) {
      GraphNode tableNode = table.getNode();
      if (tableNode == null || distance == 0) {
         return;
      }
      Graph2 graph = (Graph2) tableNode.getGraph();
      for (Cursor2 c = graph.nodes(); c.hasNode(); c.advance()) {
         GraphNode node = c.getOwner();
         double x = graph.getNodeCenterX(node);
         double y = graph.getNodeCenterY(node);
         if (node != tableNode && frame.contains(x, y) && (down ? y : x) >= from) {
            graph.setNodeCenter(node, down ? x : x + distance, down ? y + distance : y);
         }
      }
   }
}
