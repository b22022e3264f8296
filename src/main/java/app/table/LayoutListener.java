/*
 * Callback notified with the shape node whose layout changed.
 */
package app.table;

public interface LayoutListener 
{

    void layoutChanged(ShapeNode node);

}
