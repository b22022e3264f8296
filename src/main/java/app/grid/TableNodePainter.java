package app.grid;

import app.table.AttributeHolder;
import app.table.NodePainter;
import app.table.ShapeNode;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.List;

/**
 * The node painter of a table node drawn as a BPMN pool: the table as a pentagon, then every row
 * and every column by its painter. A row or column is painted as a context realizer of its bounds
 * that refers to the table under the context key and holds the row or column as user data. The
 * styles are {@link CellStyle}s that the table holds as style properties under the style keys; a
 * missing selection style is the node's own line, widened.
 */
public class TableNodePainter implements NodePainter {
   /**
    * Key under which a row or column context refers to its table; getTable reads the table back
    * through it.
    */
   static final String CONTEXT = "y.view.tabular.TableNodePainter.CONTEXT";

   private final AbstractBpmnPainter tablePainter = new PentagonPainter(null);

   private final AbstractBpmnPainter rowPainter = new RowPainter();

   private final AbstractBpmnPainter columnPainter = new ColumnPainter();

   public void paint(ShapeNode node, Graphics2D g) {
      paint(node, g, false);
   }

   public void paintSketch(ShapeNode node, Graphics2D g) {
      paint(node, g, true);
   }

   /**
    * Drawn in order fill, pentagon, rows, columns, so columns lie over rows where they cross.
    */
   private void paint(ShapeNode node, Graphics2D g, boolean sketch) {
      FeatureLayer table = (FeatureLayer) node;
      // A null fill color leaves the frame unfilled.
      if (table.getFillColor() != null) {
         g.setColor(table.getFillColor());
         g.fill(table.getFrame());
      }
      paintPart(tablePainter, node, g, sketch);
      paintAll(table, table.getSelectionTarget().getRows(), rowPainter, g, sketch);
      paintAll(table, table.getSelectionTarget().getColumns(), columnPainter, g, sketch);
   }

   /**
    * A new context per feature, so no frame or user data carries over from the one before.
    * Children are painted right after their parent, depth first, so they lie over it.
    */
   private void paintAll(FeatureLayer table, List features, AbstractBpmnPainter painter, Graphics2D g, boolean sketch) {
      for (int i = 0; i < features.size(); i++) {
         Feature feature = (Feature) features.get(i);
         TableNodeContext context = new TableNodeContext(this, table);
         context.setStyleProperty(CONTEXT, table);
         context.setUserData(feature);
         context.setFrame(feature.getBounds());
         paintPart(painter, context, g, sketch);
         paintAll(table, feature.children, painter, g, sketch);
      }
   }

   private static void paintPart(AbstractBpmnPainter painter, ShapeNode node, Graphics2D g, boolean sketch) {
      if (sketch) {
         painter.paintSketch(node, g);
      } else {
         painter.paint(node, g);
      }
   }

   /**
    * The table node that the realizer is or refers to.
    */
   static FeatureLayer getTable(ShapeNode node) {
      // A table node refers to itself. Any other node must be an AttributeHolder that holds the
      // table under CONTEXT, or the cast throws.
      return node instanceof FeatureLayer ? (FeatureLayer) node
         : (FeatureLayer) ((AttributeHolder) node).getStyleProperty(CONTEXT);
   }

   static LineFeature getLine(ShapeNode context) {
      return (LineFeature) ((AttributeHolder) context).getUserData();
   }

   static AreaFeature getArea(ShapeNode context) {
      return (AreaFeature) ((AttributeHolder) context).getUserData();
   }

   /**
    * The bounds of the row or column that the context stands for.
    */
   static Rectangle2D getBounds(ShapeNode context) {
      return context.getFrame();
   }

   static Rectangle2D getNodeBounds(ShapeNode node) {
      return getTable(node).getFrame();
   }

   static CellStyle getStyle(ShapeNode node, String key) {
      Object style = getTable(node).getStyleProperty(key);
      if (style instanceof CellStyle) {
         return (CellStyle) style;
      }
      // Without a CellStyle under the key, a key ending in SELECTION_STYLE gets a new
      // LineStyleProvider(true) on every call; any other key gives null.
      return key.endsWith("SELECTION_STYLE") ? new LineStyleProvider(true) : null;
   }
}
