/*
 * Declares a node that can be expanded or collapsed, and exposes its bounds and its Margins value.
 */
package app.graph.layout;

import app.geom.Margins;

import java.awt.geom.Rectangle2D;

public interface ExpandableNode {
   public void setExpanded(boolean b);
   public boolean isExpanded();
   public Rectangle2D getBounds();
   public void setValue(Margins nd);
   public Margins getValue();
}
