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
      if (!ViewController.isLocked(owner) && expanded) {
         // The adjustment needs the owner outside a layout pass and a node that is visible in its
         // tree graph controller.
         if (!owner.isInLayout() && !isNodeHidden()) {
            LayoutBox box = ViewController.getController(owner).layoutBox;
            Rectangle2D bnd = box.boundsOf(owner);
            double      right = bnd.getX() + bnd.getWidth();
            double      bottom = bnd.getY() + bnd.getHeight();

            // Each side's adjustment is how far the target edge passes the box, or 0 if it fits.
            // E.g. box right 200, with target x 150 and width 80, gives a right adjustment of 30
            // when the current right edge passes 200.
            ViewController.setRightAdjust(owner, ViewController.getX(owner) + ViewController.getWidth(owner) > right ?
                                 ViewController.getTargetX(owner) + ViewController.getTargetWidth(owner) - right : 0);
            ViewController.setTopAdjust(owner, ViewController.getTopY(owner) < bnd.getY() ?
                               bnd.getY() - ViewController.getTopOffset(owner) : 0);
            ViewController.setBottomAdjust(owner, ViewController.getY(owner) + ViewController.getHeight(owner) > bottom ?
                                  ViewController.getTargetY(owner) + ViewController.getTargetHeight(owner) - bottom : 0);
            ViewController.setLeftAdjust(owner, ViewController.getLeftX(owner) < bnd.getX() ?
                                bnd.getX() - ViewController.getLeftOffset(owner) : 0);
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
      // enabled owner outside a layout pass.
      return owner.isEnabled() && !owner.isInLayout();
   }

   /*
    * @see app.table.layout.ExpandableValue#getBounds()
    */
   public Rectangle2D getBounds() {
      LayoutBox box = ViewController.getHostController(owner).layoutBox;
      Rectangle2D result;

      if (box != null) {
         result = box.boundsOf(owner);
      } else {
         // Without a layout box, an empty rectangle (width and height -1) is stored as the owner's
         // bounds and returned.
         result = new Rectangle2D.Double(0, 0, -1, -1);

         owner.setBounds(result);
      }

      return result;
   }

   /*
    * @see app.table.layout.ExpandableValue#setValue(app.geom.Margins)
    */
   public void setValue(Margins insets) {
      owner.setMargins(insets);
   }

   /*
    * @see app.table.layout.ExpandableValue#getValue()
    */
   public Margins getValue() {
      // Margins come from the parent controller's box, while getBounds uses the host controller's
      // box; without a box all margins are zero.
      LayoutBox box = ViewController.getParentController(owner).layoutBox;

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

      return !controller.getNodeInfo(node).isVisible();
   }

   private GraphController getNodeLayout() {
      GraphNode node = owner.getNode();

      if (node == null)
         return null;

      return GraphController.of(node.getGraph());
   }
}
