package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;

import app.geom.Bounds;

class OverlayGraphic extends Graph2 implements Paintable {
   private final EdgeDecoration owner;

   OverlayGraphic(EdgeDecoration owner) {
      super();
      this.owner = owner;
   }

   /**
    * The edge is always painted; the label and node shape are added only while the owner is
    * visible.
    */
   public void paint(Graphics2D scratch) {
      getEdgeRealizer(getEdge()).paint(scratch);

      if (EdgeDecoration.isVisible(owner)) {
         if (owner.hasLabel() && EdgeDecoration.getLabel(owner) != null) {
            owner.paintLabel(scratch, EdgeDecoration.getLabel(owner));

            if (!ShapeNode.guard)
               return;
         }

         // The shape is painted only when the owner has a node, using that node's realizer from
         // the owner's graph.
         if (EdgeDecoration.getNode(owner) != null)
            owner.paintShape(scratch, owner.getGraph().getNodeRealizer(EdgeDecoration.getNode(owner)));
      }
   }

   public Rectangle getBounds() {
      Rectangle bounds = computeBounds();

      // Bounds grow the same way paint draws: the node shape and the label count only while the
      // owner is visible.
      if (EdgeDecoration.isVisible(owner)) {
         if (EdgeDecoration.getNode(owner) != null) {
            ShapeNode sn = owner.getGraph().getNodeRealizer(EdgeDecoration.getNode(owner));
            Shape     sh = owner.getShape(sn);

            bounds = bounds.union(sh.getBounds()).getBounds();
         }

         if (owner.hasLabel() && EdgeDecoration.getLabel(owner) != null) {
            Bounds b = EdgeDecoration.getLabel(owner).getLayoutBounds();

            // Adding two opposite corners widens the rectangle to cover the whole label layout
            // box.
            bounds.add(b.getMinX(), b.getMinY());
            bounds.add(b.getMinX() + b.getMaxX(), b.getMinY() + b.getMaxY());
         }
      }

      return bounds;
   }
}
