/*
 * Paints the graph's first edge, then, while the owning decoration is visible, either its label or
 * the shape built for its node's realizer. The reported bounds grow in the same way to cover both
 * the shape and the label.
 */
package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;

import app.geom.Bounds;
import app.geom.Rect;

class OverlayGraphic extends Graph2 implements Paintable {
   private final EdgeDecoration owner;

   OverlayGraphic(EdgeDecoration owner) {
      super();
      this.owner = owner;
   }

   public void paint(Graphics2D scratch) {
      getEdgeRealizer(firstEdge()).paint(scratch);

      if (EdgeDecoration.isVisible(owner)) {
         if (owner.hasLabel() && EdgeDecoration.getLabel(owner) != null) {
            owner.paintLabel(scratch, EdgeDecoration.getLabel(owner));

            // Once the label has been painted, the node shape is skipped.
            if (!ShapeNode.guard)
               return;
         }

         if (EdgeDecoration.getNode(owner) != null)
            owner.paintShape(scratch, owner.getGraph().getNodeRealizer(EdgeDecoration.getNode(owner)));
      }
   }

   public Rectangle getBounds() {
      // Unlike paint, bounds cover both the node shape and the label when both are present.
      Rectangle bounds = computeBounds();

      if (EdgeDecoration.isVisible(owner)) {
         if (EdgeDecoration.getNode(owner) != null) {
            ShapeNode sn = owner.getGraph().getNodeRealizer(EdgeDecoration.getNode(owner));
            Shape     sh = owner.getShape(sn);

            bounds = bounds.union(sh.getBounds()).getBounds();
         }

         if (owner.hasLabel() && EdgeDecoration.getLabel(owner) != null) {
            Rect b = EdgeDecoration.getLabel(owner).getBoundingRect();

            // Adding the two opposite corners grows the box to enclose the label's bounding
            // rectangle.
            bounds.add(b.getX(), b.getY());
            bounds.add(b.getX() + b.getWidth(), b.getY() + b.getHeight());
         }
      }

      return bounds;
   }
}
