package app.grid;

import app.geom.Margins;
import app.table.Paintable;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

/**
 * The drop preview of a new row or column: a translucent box with its insets marked.
 */
final class PreviewShape implements Paintable {
   private final Rectangle2D.Double frame = new Rectangle2D.Double();
   private Margins insets;

   void setFrame(double x, double y, double width, double height) {
      frame.setFrame(x, y, width, height);
   }

   void setInsets(Margins insets) {
      this.insets = insets;
   }

   public void paint(Graphics2D g) {
      Color color = g.getColor();
      // An alpha of 64 out of 255 keeps what lies beneath visible through the fill.
      g.setColor(new Color(0, 0, 255, 64));
      g.fill(frame);
      g.setColor(Color.blue);
      g.draw(frame);
      if (insets != null) {
         // The inner box shrinks to zero when the insets exceed the frame. Example: width 10 with
         // insets 6 and 6 gives width 0.
         g.draw(new Rectangle2D.Double(frame.x + insets.left, frame.y + insets.top,
            Math.max(0, frame.width - insets.left - insets.right), Math.max(0, frame.height - insets.top - insets.bottom)));
      }
      // The caller's color is restored.
      g.setColor(color);
   }

   public Rectangle getBounds() {
      return frame.getBounds();
   }
}
