/*
 * Paints a line from the host's location plus the owner's offset, extending by the owner's delta,
 * and draws an arrowhead at the far end pointing along that delta.
 */
package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;

class ArrowAnnotation implements Paintable {
   private double start, end;
   private Line2D line;
   private ArrowHead arrow;
   private final DecorationOwner owner;
   ArrowAnnotation(DecorationOwner owner) {
      super();
      this.owner = owner;
      line = new Line2D.Double();
      arrow = ArrowHead.DEFAULT;
   }

   public void paint(Graphics2D scratch) {
      // Despite their names, start holds the x and end holds the y of the line's first point, and
      // both are recomputed on every paint.
      start = DecorationOwner.getHost(owner).getLocation().getX() + DecorationOwner.getOffsetX(owner);
      end = DecorationOwner.getHost(owner).getLocation().getY() + DecorationOwner.getOffsetY(owner);

      line.setLine(start, end, start + DecorationOwner.getDeltaX(owner), end + DecorationOwner.getDeltaY(owner));

      scratch.draw(line);

      arrow.draw(scratch, (start + DecorationOwner.getDeltaX(owner)), (end + DecorationOwner.getDeltaY(owner)), DecorationOwner.getDeltaX(owner), DecorationOwner.getDeltaY(owner));
   }

   /**
    * Uses the line from the latest paint, padded 5 pixels on each side. Before any paint the line
    * is at the origin with zero length, which gives the box (-5, -5, 10, 10).
    */
   public Rectangle getBounds() {
      Rectangle bounds = line.getBounds();

      bounds.x -= 5;
      bounds.y -= 5;
      bounds.width += 10;
      bounds.height += 10;

      return bounds;
   }
}
