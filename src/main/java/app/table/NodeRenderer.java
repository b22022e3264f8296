/*
 * Draws a Label2 into an overlay whether or not it is visible: each paint call, sketch or full,
 * shows it for the call and then restores its previous visibility flag.
 */
package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;

final class NodeRenderer implements OverlayDrawable {
   private final Label2 node;
   private final Rectangle bounds;

   NodeRenderer(Label2 node) {
      this.node = node;
      this.bounds = new Rectangle();
   }

   @Override
   public void drawOverlay(Graphics2D graphics) {
      boolean visible = this.node.isVisible();
      this.node.setVisible(true);
      this.node.paintSketch(graphics);
      this.node.setVisible(visible);
   }

   @Override
   public void paint(Graphics2D graphics) {
      boolean visible = this.node.isVisible();
      this.node.setVisible(true);
      this.node.paint(graphics);
      this.node.setVisible(visible);
   }

   @Override
   public Rectangle getBounds() {
      // The same Rectangle is reused and returned each call; width and height -1 empty it before
      // the union, while x and y are kept.
      this.bounds.width = -1;
      this.bounds.height = -1;
      this.node.calcUnionRect(this.bounds);
      return this.bounds;
   }
}
