/*
 * Forwards painting and bounds to a replaceable Paintable. With no delegate, paint draws nothing
 * and getBounds returns a new empty Rectangle.
 */
package app.grid;

import app.table.Paintable;

import java.awt.Graphics2D;
import java.awt.Rectangle;

class PaintDelegate implements Paintable {
   private Paintable delegate;

   public Paintable getDelegate() {
      return this.delegate;
   }

   public void setDelegate(Paintable delegate) {
      this.delegate = delegate;
   }

   public void paint(Graphics2D paintTarget) {
      if (this.delegate != null) {
         this.delegate.paint(paintTarget);
      }

   }

   public Rectangle getBounds() {
      return this.delegate != null?this.delegate.getBounds():new Rectangle();
   }
}
