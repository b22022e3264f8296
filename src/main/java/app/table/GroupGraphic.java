package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Point2D;

import app.treemap.EdgeIterator;
import app.treemap.GraphNode;

final class GroupGraphic extends Graph2 implements OverlayDrawable {
   /**
    * Both layers are registered as graph listeners at construction, background first.
    */
   GroupGraphic() {
      super();

      addGraphListener(new BackgroundLayer());
      addGraphListener(new ForegroundLayer());
   }

   /**
    * Realizers are painted in node iteration order, so later nodes are drawn over earlier ones.
    */
   public void paint(Graphics2D scratch) {
      boolean guard = ShapeNode.guard;
      EdgeIterator it = nodes();

      while (it.hasNode()) {
         getEdgeRealizer(it.getNode()).paint(scratch);
         it.advance();

         if (guard)
            break;
      }
   }

   /**
    * Same walk as paint, but draws each realizer's overlay pass.
    */
   public void drawOverlay(Graphics2D scratch) {
      boolean guard = ShapeNode.guard;
      EdgeIterator it = nodes();

      while (it.hasNode()) {
         getEdgeRealizer(it.getNode()).paintOverlay(scratch);
         it.advance();

         if (guard)
            break;
      }
   }

   public Rectangle getBounds() {
      return computeBounds();
   }

   GraphNode findChildAt(final Point2D point) {
      return createNodeAt(point.getX(), point.getY());
   }
}
