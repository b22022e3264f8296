/*
 * Paints the realizer of the graph's first edge, then draws its first node's realizer sketch on
 * top.
 */
package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;

class LayeredGraphic extends Graph2 implements Paintable {
   public void paint(Graphics2D scratch) {
      getEdgeRealizer(firstEdge()).paint(scratch);
      getNodeRealizer(firstNode()).paintSketch(scratch);
   }

   public Rectangle getBounds() {
      return computeBounds();
   }
}
