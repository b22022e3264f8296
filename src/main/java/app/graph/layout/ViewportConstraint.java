package app.graph.layout;

import java.awt.geom.Rectangle2D;

import app.geom.Margins;
import app.treemap.GraphNode;

/**
 * Expansion handle for a ViewController; expanding it adjusts the owner against its layout box.
 */
final class ViewportConstraint implements ExpandableNode {
   final ViewController owner;

   public ViewportConstraint(ViewController owner) {
      super();
      this.owner = owner;
   }


   /**
    * Sets whether the controlled node should be expanded.
    *
    * @param expanded whether the controlled node should be expanded.
    */
   public void setExpanded(boolean expanded) {
      int guard = GraphController.guardLevel;

      // Only an unlocked owner that is being expanded gets adjusted; in every other case only the
      // flag is set.
      if (!owner.isEnabled() && expanded) {
         // The adjustment needs an open owner (not closed to a folder) and a visible node in a
         // graph controller.
         if (!owner.isClosed() && !isNodeHidden()) {
            LayoutBox box = owner.getLayoutBox();
            Rectangle2D bnd = box.boundsOf(owner);
            double      right = bnd.getX() + bnd.getWidth();
            double      bottom = bnd.getY() + bnd.getHeight();

            // Each side's adjustment is how far the target edge passes the box, or 0 if it fits.
            // E.g. box right 200, with target x 150 and width 80, gives a right adjustment of 30
            // when the current right edge passes 200.
            ViewController.setRightAdjust(owner, owner.getX() + owner.getWidth() > right ?
                                 owner.getX() + owner.getWidth() - right : 0);
            ViewController.setTopAdjust(owner, owner.getY() < bnd.getY() ?
                               bnd.getY() - owner.getY() : 0);
            ViewController.setBottomAdjust(owner, owner.getY() + owner.getHeight() > bottom ?
                                  owner.getY() + owner.getHeight() - bottom : 0);
            ViewController.setLeftAdjust(owner, owner.getX() < bnd.getX() ?
                                bnd.getX() - owner.getX() : 0);
            // The flag is set before the box applies the owner.
            ViewController.setExpanded(owner, expanded);
            box.apply(owner);
            if (guard == 0)
               return;
         }

         ViewController.setExpanded(owner, expanded);
         if (guard == 0)
            return;
      }

      ViewController.setExpanded(owner, expanded);
   }

   /**
    * Tests whether this controlled node is expanded.
    *
    * @return whether this controlled node is expanded.
    */
   public boolean isExpanded() {
      // This reports the owner's state, not the flag passed to setExpanded: true only for an
      // enabled owner that is open.
      return owner.isEnabled() && !owner.isClosed();
   }

   /*
    * @see app.table.layout.ExpandableValue#getBounds()
    */
   public Rectangle2D getBounds() {
      LayoutBox box = owner.getLayoutBox();
      Rectangle2D result;

      if (box != null) {
         result = box.boundsOf(owner);
      } else {
         // Without a layout box, an empty rectangle (width and height -1) takes the owner's
         // bounds and is returned.
         result = new Rectangle2D.Double(0, 0, -1, -1);

         owner.calcUnionRect(result);
      }

      return result;
   }

   /*
    * @see app.table.layout.ExpandableValue#setValue(app.geom.Margins)
    */
   public void setValue(Margins insets) {
      owner.setValue(insets);
   }

   /*
    * @see app.table.layout.ExpandableValue#getValue()
    */
   public Margins getValue() {
      // Margins come from the box, as getBounds does; without a box all margins are zero.
      LayoutBox box = owner.getLayoutBox();

      if (box != null) {
         return box.marginsOf(owner);
      } else {
         return new Margins(0, 0, 0, 0);
      }
   }

   /**
    * A missing node or a missing tree graph controller counts as hidden, which skips the
    * adjustment.
    */
   private boolean isNodeHidden() {
      GraphNode node = owner.getNode();

      if (node == null)
         return true;

      GraphController controller = getNodeLayout();

      if (controller == null)
         return true;

      return !owner.isVisible();
   }

   private GraphController getNodeLayout() {
      GraphNode node = owner.getNode();

      if (node == null)
         return null;

      return GraphController.of(node.getGraph());
   }
}
