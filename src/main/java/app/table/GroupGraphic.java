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
    * Realizers are painted in edge iteration order, so later edges are drawn over earlier ones.
    */
   public void paint(Graphics2D scratch) {
      boolean guard = ShapeNode.guard;
      EdgeIterator it = edges();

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
      EdgeIterator it = edges();

      while (it.hasNode()) {
         getEdgeRealizer(it.getNode()).paintSketch(scratch);
         it.advance();

         if (guard)
            break;
      }
   }

   public Rectangle getBounds() {
      return computeBounds();
   }

   GraphNode findChildAt(final Point2D point) {
      return createDefaultDragEdit(point.getX(), point.getY()).getNode();
   }

   /**
    * The graphic among the drawables of its own graph: its realizers, painted in full.
    */
   final class BackgroundLayer implements Paintable {
      public void paint(Graphics2D g) {
         GroupGraphic.this.paint(g);
      }

      public Rectangle getBounds() {
         return GroupGraphic.this.getBounds();
      }
   }

   /**
    * The graphic among the drawables of its own graph: the overlay pass of its realizers.
    */
   final class ForegroundLayer implements Paintable {
      public void paint(Graphics2D g) {
         drawOverlay(g);
      }

      public Rectangle getBounds() {
         return GroupGraphic.this.getBounds();
      }
   }
}
