/*
 * A graph used as a drawable: it paints its first edge's realizer, if there is an edge, and
 * reports the graph's computed bounds.
 */
package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;

import app.treemap.TreeEntry;

final class ConditionalGraphic extends Graph2 implements Paintable {
   public void paint(Graphics2D scratch) {
      TreeEntry node = firstEdge();

      if (node != null)
         getEdgeRealizer(node).paint(scratch);
   }

   public Rectangle getBounds() {
      return computeBounds();
   }
}
