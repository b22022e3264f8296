package app.graph.layout;

import app.geom.Margins;

import java.awt.geom.Rectangle2D;

/**
 * A part that a generic node realizer's configuration may carry and hand out through the
 * registry's lookup: it fits a group node realizer to its content (ViewController's expandable
 * node asks it).
 */
public interface LayoutBox {

   /**
    * The least bounds that hold the group's content.
    */
   Rectangle2D boundsOf(ViewController group);

   /**
    * The room the box keeps between the group's content and its border.
    */
   Margins marginsOf(ViewController group);

   /**
    * Fits the group to its content and its value (the room left around the content).
    */
   void apply(ViewController group);
}
